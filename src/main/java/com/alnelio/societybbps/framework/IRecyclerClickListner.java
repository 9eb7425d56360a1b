/*
 * Reports a tap on a list item, or on a button inside it identified by resource ID, with the item
 * and position.
 */
package com.alnelio.societybbps.framework;

public interface IRecyclerClickListner {


    void onItemClick(Object o, int position);



    void onItemSubButtonClick(Object o, int position, int subButtonResourceID);
}
