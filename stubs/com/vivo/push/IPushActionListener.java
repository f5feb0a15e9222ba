package com.vivo.push;

/** Stand-in for the vendor push SDK's action listener (not served by any registry). */
public interface IPushActionListener {
    void onStateChanged(int state);
}
