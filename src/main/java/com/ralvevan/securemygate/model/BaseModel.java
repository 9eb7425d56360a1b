/*
 * Delivers view updates, errors, network problems and server data to the IFragment views a caller
 * has registered. Each event method walks the same list by index and calls the matching IFragment
 * method on every view. The class has no method that removes a view, and a view registered twice
 * gets every event twice.
 */
package com.ralvevan.securemygate.model;

import com.alnelio.societybbps.framework.IFragment;
import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Forwards every model event to each registered fragment, in registration order.
 */
public class BaseModel {

    /**
     * Read from the controller once, when the model is constructed.
     */
    public ApplicationController appController = ApplicationController.getInstance();

    /**
     * An ArrayList, so views keep the order they were registered in and duplicates stay.
     */
    private ArrayList<IFragment> fragments = new ArrayList<IFragment>();

    public void registerView(IFragment fragment) {
        fragments.add(fragment);
    }

    public void informView() {
        // size() is read on each pass, so a view that registers another view during updateView
        // still reaches that new view in the same round.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateView();
        }
    }

    public void informView(int requestId) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateView(requestId);
        }
    }

    public void networkProblem() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).networkProblem();
        }
    }

    public void onErrorComes() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onErrorComes();
        }
    }

    public void onErrorComes(String msg) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onErrorComes(msg);
        }
    }

    /**
     * Every view gets the same JSONObject reference, so a change one view makes to it shows up for
     * the views after it.
     */
    public void processOnServerDataFragment(JSONObject data, String code) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).processOnServerData(data, code);
        }
    }

    /**
     * Same fan-out, with the request id passed through to each view's processOnServerData.
     */
    public void processOnServerDataFragment(int requestID, JSONObject data, String code) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).processOnServerData(requestID, data, code);
        }
    }
}
