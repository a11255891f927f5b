/*
 * Moves a MetadataSource's play position according to the current play mode, which starts as
 * LOOP_LIST. next and previous read the size and current position from the source and write the
 * new position back; an empty source raises EmptyQueueException before anything changes. In
 * SHUFFLE both directions draw from one shared pool of not-yet-drawn indices that persists between
 * calls.
 */
package com.selvanix.player;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class PlaybackNavigator {

    private PlayMode mode = PlayMode.LOOP_LIST;
    private Random random = new Random(System.currentTimeMillis());
    private List<Integer> history = new LinkedList<Integer>();
    int poolSize = 0;

    protected PlayMode getPlayMode() {
        return mode;
    }

    protected void setPlayMode(PlayMode mode) {
        this.mode = mode;
    }

    protected void next(MetadataSource p, boolean automatic) throws EmptyQueueException {
        // 播放队列为空
        int size = p.getSize();
        if (size == 0)
            throw new EmptyQueueException();
        // 默认保持原有的播放位置不变
        int oldPos = p.getPlayPos();
        int newPos = oldPos;
        switch (mode) {
            case LOOP_SINGLE:
                // In LOOP_SINGLE the position moves only when automatic is true; with false it
                // stays on the same index.
                if (automatic)
                    newPos = (oldPos + 1) % size;
                break;
            case LOOP_LIST:
                // Wraps at the end, e.g. size 5 and oldPos 4 give 0.
                newPos = (oldPos + 1) % size;
                break;
            case SHUFFLE:
                newPos = randomIndex(p.getSize());
                break;
            default:
                break;
        }
        p.setPlayPos(newPos);
    }

    protected void previous(MetadataSource p, boolean automatic)
            throws EmptyQueueException {
        // 播放队列为空
        int size = p.getSize();
        if (size == 0)
            throw new EmptyQueueException();
        // 默认保持原有的播放位置不变
        int oldPos = p.getPlayPos();
        int newPos = oldPos;
        switch (mode) {
            case LOOP_SINGLE:
                if (automatic)
                    newPos = (oldPos + size - 1) % size;
                break;
            case LOOP_LIST:
                // Adding size first keeps the operand non-negative, since Java's % keeps the
                // dividend's sign; e.g. size 5 and oldPos 0 give 4 rather than -1.
                newPos = (oldPos + size - 1) % size;
                break;
            case SHUFFLE:
                // previous has no backward step in shuffle; it draws a fresh index from the same
                // pool as next.
                newPos = randomIndex(p.getSize());
                break;
            default:
                break;
        }
        p.setPlayPos(newPos);
    }


    private int randomIndex(int size) {
        // A size change makes the remaining indices stale, so the pool is emptied and rebuilt for
        // the new size.
        if (poolSize != size) {
            history.clear();
            poolSize = size;
        }
        if (history.size() == 0) {
            //initialize pool
            for (int i = 0; i < poolSize; i++) {
                history.add(i);
            }
        }
        // remove(int) removes by position and returns the stored index, so each index comes out
        // once per cycle; e.g. size 3 might yield 2, 0, 1 before refilling. The current position
        // is not excluded from the draw.
        return history.remove(random.nextInt(history.size()));
    }

    public class EmptyQueueException extends Exception {
    }
}
