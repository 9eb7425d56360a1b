/*
 * Plain mutable holder for navigation settings that fragments exchange through setStackController.
 * Its accessors only read and write fields and do no checks.
 */
package com.ralvevan.securemygate.maincomponent.framework;

public class StackController {

    /**
     * Defaults: comeBackScreen -1, goForwardScreen and eventId 0, every boolean false, and
     * stackData null until set.
     */
    private int comeBackScreen = -1;
    private int goForwardScreen;
    private int eventId;
    private boolean isAddToStack;
    private Object stackData;
    private boolean isUseComeBackScreen = false;
    private boolean canUseSameIDForNextScreen = false;

    public int getEventId() {
        return eventId;
    }
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
    public boolean isAddToStack() {
        return isAddToStack;
    }
    public void setAddToStack(boolean addToStack) {
        isAddToStack = addToStack;
    }
    public int getComeBackScreen() {
        return comeBackScreen;
    }
    public void setComeBackScreen(int comeBackScreen) {
        this.comeBackScreen = comeBackScreen;
    }
    public boolean isUseComeBackScreen() {
        return isUseComeBackScreen;
    }
    public void setUseComeBackScreen(boolean useComeBackScreen) {
        isUseComeBackScreen = useComeBackScreen;
    }
    public boolean isCanUseSameIDForNextScreen() {
        return canUseSameIDForNextScreen;
    }
    public void setCanUseSameIDForNextScreen(boolean canUseSameIDForNextScreen) {
        this.canUseSameIDForNextScreen = canUseSameIDForNextScreen;
    }
    public int getGoForwardScreen() {
        return goForwardScreen;
    }
    public void setGoForwardScreen(int goForwardScreen) {
        this.goForwardScreen = goForwardScreen;
    }
    public Object getStackData() {
        return stackData;
    }
    public void setStackData(Object stackData) {
        this.stackData = stackData;
    }

}
