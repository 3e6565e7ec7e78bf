/*
 * Shows TV channels as a RecyclerView list of logo buttons and reports the tapped channel to
 * tvSelectIntf.tvSelect. Each bind sets the logo from the TvLive at that position and attaches a
 * click listener for that same item. The adapter reuses the radio item layout and its ivRadioIcon
 * button.
 */
package net.melmemex.topnewspapers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melmemex.topnewspapers.R;
import net.melmemex.topnewspapers.interfaces.TvSelectIntf;
import net.melmemex.topnewspapers.models.TvLive;

public class TvLiveAdapter extends RecyclerView.Adapter<TvLiveAdapter.TvliveHolder> {
    private ArrayList<TvLive> tvLives;
    private Context context;
    private TvSelectIntf tvSelectIntf;


    public TvLiveAdapter(ArrayList<TvLive> tvLives, Context context, TvSelectIntf tvSelectIntf) {
        this.tvLives = tvLives;
        this.context = context;
        this.tvSelectIntf = tvSelectIntf;
    }

    @Override
    public TvliveHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the same item layout as the radio adapter, with a null parent, so the root
        // layout params are not applied.
        return new TvliveHolder(LayoutInflater.from(context).inflate(R.layout.live_radio_adapter_item, null));

    }

    @Override
    public void onBindViewHolder(TvliveHolder holder, final int position) {

        // getTvlogo supplies a drawable resource id, which is set directly as the button image.
        holder.ivChannelLogo.setImageResource(tvLives.get(position).getTvlogo());

        holder.ivChannelLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the reported item is the one bound to
                // this holder.
                tvSelectIntf.tvSelect(tvLives.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tvLives.size();
    }

    /**
     * The holder is static, so it does not hold a reference to the adapter.
     */
    static class TvliveHolder extends RecyclerView.ViewHolder {

        private ImageButton ivChannelLogo;

        public TvliveHolder(View itemView) {
            super(itemView);
            ivChannelLogo = itemView.findViewById(R.id.ivRadioIcon);
        }
    }

}
