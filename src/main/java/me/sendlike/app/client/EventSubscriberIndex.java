/*
 * Supplies EventBus with a prebuilt table of subscriber methods, so it can register the listed
 * classes without scanning them by reflection. The static block fills one map from subscriber
 * class to handler list through register. getSubscriberInfo reads that map whenever EventBus asks
 * about a class, and returns null for any class not listed.
 */
package me.sendlike.app.client;

import java.util.HashMap;
import java.util.Map;

import me.sendlike.app.events.BadgeInfo;
import me.sendlike.app.events.ChannelEvent;
import me.sendlike.app.events.ChannelIndexEvent;
import me.sendlike.app.events.CompanyActivatedEvent;
import me.sendlike.app.events.EmptyEvent;
import me.sendlike.app.events.Notification;
import me.sendlike.app.events.PrefsUpdatedEvent;
import me.sendlike.app.events.SubscriptionsUpdatedEvent;
import me.sendlike.app.events.UserMatch;
import me.sendlike.app.activities.ChatActivity;
import me.sendlike.app.activities.MainActivity;
import me.sendlike.app.activities.StoreActivity;
import me.sendlike.app.activities.base.BaseActivity;
import me.sendlike.app.consts.Priority;
import me.sendlike.app.fragments.ChatFragment;
import me.sendlike.app.fragments.base.BaseFragment;
import me.sendlike.app.managers.SocketEventHandler;
import me.sendlike.app.sockets.events.SocketChannelLeaveEvent;
import me.sendlike.app.sockets.events.SocketConnectEvent;
import me.sendlike.app.sockets.events.SocketUserMessageEvent;
import me.sendlike.app.sockets.events.SocketUserMessageReadEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Written only during class initialization and read afterwards. It is keyed by exact class, so
     * EventBus scans a subclass with no entry by reflection for its own methods, then moves on to
     * its superclass.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap;

    static {
        subscriberInfoMap = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry gives the subscriber class, the flag true for superclass checking, and its
        // handlers. Each name and event type must match a method declared in that class, or
        // EventBus throws while building the method list. A two-argument method info runs on the
        // posting thread with priority 0 and no sticky delivery, and MAIN delivers on Android's
        // main thread.
        register(new SimpleSubscriberInfo(ChatFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ChannelEvent.class, ThreadMode.MAIN),
        }));

        register(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", EmptyEvent.class),
        }));

        // The Notification handler runs on the posting thread with Priority.HIGHEST and no sticky
        // delivery. EventBus calls subscribers with higher priority values first, and the other
        // two handlers here keep the default priority on the main thread.
        register(new SimpleSubscriberInfo(ChatActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", Notification.class, ThreadMode.POSTING, Priority.HIGHEST, false),
                new SubscriberMethodInfo("onEvent", ChannelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ChannelIndexEvent.class, ThreadMode.MAIN),
        }));

        // CompanyActivatedEvent gives no thread mode, so it runs on whatever thread posted it,
        // unlike the three main-thread handlers above it.
        register(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PrefsUpdatedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", SubscriptionsUpdatedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", BadgeInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", CompanyActivatedEvent.class),
        }));

        register(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", EmptyEvent.class),
                new SubscriberMethodInfo("onEvent", UserMatch.class, ThreadMode.MAIN),
        }));

        // Also receives Notification, like ChatActivity, but at default priority on the posting
        // thread rather than with Priority.HIGHEST.
        register(new SimpleSubscriberInfo(SocketEventHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", SocketConnectEvent.class),
                new SubscriberMethodInfo("onEvent", SocketChannelLeaveEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", SocketUserMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", SocketUserMessageReadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", Notification.class),
        }));

        // Shares SubscriptionsUpdatedEvent with MainActivity, and both receive it on the main
        // thread.
        register(new SimpleSubscriberInfo(StoreActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", SubscriptionsUpdatedEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * put overwrites by key, so registering a class twice would keep only the later entry; each
     * class here is registered once.
     */
    private static void register(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result tells EventBus the class is not indexed, and it falls back to reflection
        // for that class.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
