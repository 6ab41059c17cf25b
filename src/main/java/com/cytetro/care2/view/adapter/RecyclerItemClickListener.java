/*
 * Callback for a tapped list row, given its position and item id.
 */
package com.cytetro.care2.view.adapter;

public interface RecyclerItemClickListener {

    public void onItemClick(int position, long id);

}
