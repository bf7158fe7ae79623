/*
 * Callback through which a list adapter reports the tapped item's position.
 */
package com.app.figeitdelivery.adapter;

public interface ItemPositionListener {
    public void onItemClick(int pos);
}
