/*
 * Root support-library Fragment that implements IFragment with empty or default bodies, so
 * subclasses override only the callbacks they need. It also carries navigation data that other
 * code sets on it: a payload object, a view id, a come-back screen and a StackController.
 * BaseFragment redeclares some of these fields, so a subclass's accessors may not touch the copies
 * held here.
 */
package com.ralvevan.securemygate.maincomponent.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alnelio.societybbps.framework.IFragment;

import org.json.JSONObject;

public class MainBaseFragment extends Fragment implements IFragment {

    public Object fragmentData;
    private int fragmentViewId;
    /**
     * Starts at -1 and changes only through setFragmentComeBackScreen.
     */
    private int fragmentComeBackScreen = -1;
    public StackController stackController;

    public Object getFragmentData() {
        return fragmentData;
    }

    public void setFragmentData(Object fragmentData) {
        this.fragmentData = fragmentData;
    }

    public int getFragmentViewId() {
        return fragmentViewId;
    }

    public void setFragmentViewId(int fragmentViewId) {
        this.fragmentViewId = fragmentViewId;
    }

    @Override
    public void initilize() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void updateView(int requestID) {

    }

    @Override
    public void noMoreResult() {

    }

    @Override
    public void networkProblem() {

    }

    @Override
    public void displayBrokenScreen() {

    }

    /**
     * Returns false. BaseFragment keeps this default and subclasses may override it.
     */
    @Override
    public boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public void onErrorComes() {

    }

    @Override
    public void onErrorComes(String msg) {

    }

    @Override
    public void updateProgress(int status) {

    }

    public int getFragmentComeBackScreen() {
        return fragmentComeBackScreen;
    }

    public void setFragmentComeBackScreen(int fragmentComeBackScreen) {
        this.fragmentComeBackScreen = fragmentComeBackScreen;
    }


    public StackController getStackController() {
        return stackController;
    }

    public void setStackController(StackController stackController) {
        this.stackController = stackController;
    }

    @Override
    public void onErrorComes(String msg, int eventId) {

    }

    @Override
    public void showSuccessDialog() {

    }

    @Override
    public void showSuccessDialog(String msg) {

    }

    @Override
    public void showSuccessDialog(String msg, int eventId){

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void processOnServerData(JSONObject data, String statusCode){

    }

    @Override
    public void processOnServerData(int requestID, JSONObject data, String statusCode) {

    }
}
