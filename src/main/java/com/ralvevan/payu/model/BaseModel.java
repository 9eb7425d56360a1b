/*
 * Fans model events out to views: registerView appends a fragment to a list, and each other method
 * walks that list in registration order and forwards the same call, with the same arguments, to
 * every fragment in it.
 */
package com.ralvevan.payu.model;

import com.ralvevan.payu.maincomponent.framework.IFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class BaseModel extends IModel {

	/**
	 * Nothing here removes entries or checks for duplicates, so a fragment registered twice
	 * receives each notification twice.
	 */
	ArrayList<IFragment> fragments = new ArrayList<IFragment>();

	public void informView(){
		for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateView();
        }
	}
	
	/**
	 * Same fan-out, but each fragment also receives the request id passed in.
	 */
	public void informView(int requestId){
		for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateView(requestId);
        }
	}

	public void registerView(IFragment fragment){
		fragments.add(fragment);
	}

    public void networkProblem(){
        for(int i=0;i<fragments.size();i++){
            fragments.get(i).networkProblem();
        }
    }
	
	public void onErrorComes(){
		for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onErrorComes();
        }
	}

    public void onErrorComes(String msg){
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onErrorComes(msg);
        }
    }

    public void processOnServerDataFragment(JSONObject data,String code){
         for(int i=0;i<fragments.size();i++){
             fragments.get(i).processOnServerData(data,code);
         }
     }

    public void processOnServerDataFragment(int requestID, JSONObject data, String code) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).processOnServerData(requestID, data, code);
        }
    }

}
