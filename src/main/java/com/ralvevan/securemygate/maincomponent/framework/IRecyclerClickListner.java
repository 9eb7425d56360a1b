/*
 * Callbacks for a row tap, and for a tap on a control inside a row identified by its id.
 */
package com.ralvevan.securemygate.maincomponent.framework;

public interface IRecyclerClickListner {

    void onItemClick(Object data, int postion);

    void onItemSubButtonClick(Object data,int id, int postion);
}
