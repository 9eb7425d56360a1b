/*
 * Implements IModel by keeping the fragments passed to registerView and relaying each event to
 * every one of them by index, in the order they were added. Each relay calls the matching
 * IFragment method with the same arguments.
 */
package com.alnelio.societybbps.model;

import com.alnelio.societybbps.framework.IFragment;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Forwards model events to each registered fragment, in registration order.
 */
public class BaseModel extends IModel {

    /**
     * Registering the same fragment twice makes it receive every event twice. A fragment added
     * while a loop is running is still reached in that loop, because the size is read each round.
     */
    private ArrayList<IFragment> fragments = new ArrayList<IFragment>();

    @Override
    public void registerView(IFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public void informView() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateView();
        }
    }

    @Override
    public void informView(int requestId) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateView(requestId);
        }
    }

    @Override
    public void onErrorComes() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onErrorComes();
        }
    }

    @Override
    public void onErrorComes(String message) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onErrorComes(message);
        }
    }

    @Override
    public void networkProblem() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).networkProblem();
        }
    }

    /**
     * Unlike the other relays, these two are not IModel overrides. They pass the server data and
     * code to each fragment's processOnServerData, one without the request id and one with it.
     */
    public void processOnServerDataFragment(JSONObject data, String code) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).processOnServerData(data, code);
        }
    }

    public void processOnServerDataFragment(int requestID, JSONObject data, String code) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).processOnServerData(requestID, data, code);
        }
    }
}
