package com.privitro.zpinterstitialV2;

public interface CountdownHandle {
    void setCountdownSeconds(int newCount);

    int getCountdownSeconds();

    void setDisplaySeconds(int newCount);

    void tickCountdown(int seconds);
}
