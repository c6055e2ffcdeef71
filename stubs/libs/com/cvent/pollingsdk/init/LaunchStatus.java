// Stand-in for the polling SDK's launch callback: told whether a survey launch succeeded.
package com.cvent.pollingsdk.init;

public abstract class LaunchStatus {

    public enum LaunchStateEnum { SUCCESS, FAILURE }

    public abstract void call(LaunchStateEnum response);
}
