/*
 * Shows radio channels as a RecyclerView list of logo buttons and reports which channel the user
 * tapped. The adapter keeps the list, context and callback it is given and reads the list directly
 * for each bind and for the item count. Tapping a logo passes the RadioLive at that position to
 * radioSelectIntf.radioSelect.
 */
package net.melmemex.topnewspapers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melmemex.topnewspapers.R;
import net.melmemex.topnewspapers.interfaces.RadioSelectIntf;
import net.melmemex.topnewspapers.models.RadioLive;

public class RadioLiveAdapter extends RecyclerView.Adapter<RadioLiveAdapter.RadioLiveHolder> {
    private ArrayList<RadioLive> radioLives;
    private Context context;
    private RadioSelectIntf radioSelectIntf;


    public RadioLiveAdapter(ArrayList<RadioLive> radioLives, Context context, RadioSelectIntf radioSelectIntf) {
        this.radioLives = radioLives;
        this.context = context;
        this.radioSelectIntf = radioSelectIntf;
    }

    @Override
    public RadioLiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is inflated with a null parent, so the layout params on the item layout's
        // root are not applied against the RecyclerView.
        return new RadioLiveHolder(LayoutInflater.from(context).inflate(R.layout.live_radio_adapter_item, null));
    }

    @Override
    public void onBindViewHolder(RadioLiveHolder holder, final int position) {

        // getChannelLogo supplies a drawable resource id, which is set directly as the button
        // image.
        holder.ivChannelLogo.setImageResource(radioLives.get(position).getChannelLogo());

        holder.ivChannelLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the list at the position captured when the holder was bound,
                // not the position at the time of the click.
                radioSelectIntf.radioSelect(radioLives.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return radioLives.size();
    }

    /**
     * Looks up the logo button once per holder, so binds can reuse it without calling findViewById
     * again.
     */
    class RadioLiveHolder extends RecyclerView.ViewHolder {
        private TextView tvChannelName;
        private ImageButton ivChannelLogo;


        public RadioLiveHolder(View itemView) {
            super(itemView);
            ivChannelLogo = itemView.findViewById(R.id.ivRadioIcon);
        }
    }
}
