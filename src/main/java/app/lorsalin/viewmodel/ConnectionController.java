package app.lorsalin.viewmodel;

import v.p.m;
import v.p.u_2;

import app.lorsalin.model.BluetoothReadiness;

/**
 * Connects, disconnects and exposes the current BluetoothReadiness, with or without an owner.
 */
public interface ConnectionController {
    void connect();

    void disconnect();

    void observeReadiness(u_2<BluetoothReadiness> observer);

    void observeReadinessWithOwner(u_2<BluetoothReadiness> observer, m owner);

    BluetoothReadiness getReadiness();
}
