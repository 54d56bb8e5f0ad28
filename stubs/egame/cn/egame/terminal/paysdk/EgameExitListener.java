/*
 * Stand-in for the Egame pay SDK's exit listener, which no registry serves: only the calls that
 * AndroidSDK makes.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void exit();

    void cancel();
}
