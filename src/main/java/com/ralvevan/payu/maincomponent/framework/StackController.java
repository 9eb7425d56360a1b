/*
 * Describes one navigation request: the page id, its payload, whether it is pushed onto
 * addedFragmentList, and a page to come back to, where -1 means none. A fragment keeps its
 * controller after it is shown, so handleEvent(int) can reuse it.
 */
package com.ralvevan.payu.maincomponent.framework;

public class StackController
{
    private int eventId;
    private boolean isAddToStack;
    /**
     * -1 is the "none" value that addFragmentToStack tests when carrying the return page forward.
     */
    private int comeBackScreen = -1;
    private boolean isUseComeBackScreen = false;
    private Object stackData;
    private boolean canUseSameIDForNextScreen = false;

    public int getEventId()
    {
        return eventId;
    }

    public void setEventId(int eventId)
    {
        this.eventId = eventId;
    }

    public boolean isAddToStack()
    {
        return isAddToStack;
    }

    public void setAddToStack(boolean isAddToStack)
    {
        this.isAddToStack = isAddToStack;
    }

    public int getComeBackScreen()
    {
        return comeBackScreen;
    }

    public void setComeBackScreen(int comeBackScreen)
    {
        this.comeBackScreen = comeBackScreen;
    }

    public Object getStackData()
    {
        return stackData;
    }

    public void setStackData(Object stackData)
    {
        this.stackData = stackData;
    }

}
