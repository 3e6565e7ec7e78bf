/*
 * Callback that LiveTvNews implements to open a chosen TvLive's web link.
 */
package net.melmemex.topnewspapers.interfaces;

import net.melmemex.topnewspapers.models.TvLive;

public interface TvSelectIntf {

    public void tvSelect(TvLive tvLive);
}
