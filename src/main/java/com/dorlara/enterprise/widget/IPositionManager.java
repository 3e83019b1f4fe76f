/*
 * Owns a selection index that several data-bound controls can share.
 */
package com.dorlara.enterprise.widget;

public interface IPositionManager {

    public int getCurrentPosition();

    public void setCurrentPosition(int nPosition);
}
