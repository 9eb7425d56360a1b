/*
 * Declares the lifecycle, view-registration and notification methods shared by models, each with
 * an empty body so subclasses override only what they use. registerView and unRegisterView keep no
 * references at this level.
 */
package com.alnelio.societybbps.model;

import com.alnelio.societybbps.framework.IFragment;

import org.json.JSONObject;

public abstract class IModel {
    public IModel() {
    }

    public void initilize() {
    }

    public void destroy() {
    }

    public void informView() {
    }

    public void informView(int data) {
    }

    public void registerView(IFragment iFragmentReference) {
    }

    public void unRegisterView(IFragment iFragmentReference) {
    }

    public void noMoreResult() {
    }

    public void networkProblem() {
    }

    public void displayBrokenScreen() {
    }

    public void onErrorComes() {
    }

    public void onErrorComes(String message) {
    }

    public void updateProgressStatus(int processStatus) {
    }

    public void processOnServerData(JSONObject businessObject) {
    }

    public void processOnServerData(int requestID, JSONObject businessObject) {
    }
}
