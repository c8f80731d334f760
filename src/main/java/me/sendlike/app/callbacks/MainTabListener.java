package me.sendlike.app.callbacks;

/**
 * Receives one callback for each of four main tabs: chat, home, setting, store.
 */
public interface MainTabListener {
    void onChat();

    void onHome();

    void onSetting();

    void onStore();
}
