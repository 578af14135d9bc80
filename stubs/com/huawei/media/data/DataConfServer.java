/* Stand-in for the TupConf data-conference engine (the conference server side): the conferences
 * with their joined instances, the tokens (0 auxiliary video, 1 screen share, 2 whiteboard) and the
 * state of the current screen share. Messages to instances go out on one engine thread, in order. */
package com.huawei.media.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DataConfServer {
    private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TupConf");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<Integer, Room> ROOMS = new HashMap<>();

    private DataConfServer() {
    }

    /** One conference. */
    static final class Room {
        final int confId;

        final List<ConfInstance> members = new ArrayList<>();

        final long[] tokenOwner = new long[3];

        /** The screen-share owner has sent its first picture. */
        boolean asStarted;

        /** The screen-share owner lets the others annotate. */
        boolean annotatable;

        int shareWidth;

        int shareHeight;

        long nextDocId = 1;

        int nextPageId = 1;

        Room(int confId) {
            this.confId = confId;
        }

        synchronized List<ConfInstance> others(ConfInstance self) {
            List<ConfInstance> list = new ArrayList<>(members);
            list.remove(self);
            return list;
        }

        synchronized List<ConfInstance> all() {
            return new ArrayList<>(members);
        }
    }

    static void post(Runnable task) {
        ENGINE.execute(task);
    }

    static synchronized Room enter(int confId, ConfInstance member) {
        Room room = ROOMS.computeIfAbsent(confId, Room::new);
        synchronized (room) {
            if (!room.members.contains(member)) {
                room.members.add(member);
            }
        }
        return room;
    }

    static synchronized void leave(Room room, ConfInstance member) {
        synchronized (room) {
            room.members.remove(member);
            if (room.members.isEmpty()) {
                ROOMS.remove(room.confId);
            }
        }
    }

    static synchronized void close(Room room) {
        ROOMS.remove(room.confId);
    }
}
