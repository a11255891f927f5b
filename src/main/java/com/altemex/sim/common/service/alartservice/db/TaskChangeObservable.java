/*
 * Sends a (changed, state) pair to every registered ChangeObserver and skips observers that refuse
 * changed dispatches. Both registration methods end in the base class's registerObserver, so they
 * fill the same mObservers list.
 */
package com.altemex.sim.common.service.alartservice.db;

import android.database.Observable;

public class TaskChangeObservable extends Observable<ChangeObserver> {

    public void addListener(ChangeObserver observer) {
        super.registerObserver(observer);
    }

    public void dispatchChange(boolean changed, int state) {
        synchronized (mObservers) {
            for (ChangeObserver observer : mObservers) {

                // When changed is true, only observers whose acceptsChange returns true are
                // called. When it is false, every observer is called.
                if (changed && !observer.acceptsChange()) {
                    // If the observer does not accept changes, don't dispatch
                    // it.
                    continue;
                }
                observer.dispatchChange(changed, state);
            }
        }
    }

    @Override
    public void registerObserver(ChangeObserver observer) {
        addListener(observer);
    }
}
