package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

import remote.RemoteObject;

/**
 * IInterface for a remote service. Calls that take a listener report back through it instead of
 * returning a value.
 */
public interface ll extends IInterface {
    RemoteObject R1(RemoteObject first, RemoteObject second);

    void k2(RemoteObject object, ol params, kl listener);

    void O1(RemoteObject object);

    RemoteObject J7(RemoteObject object);

    void l6(sg listener);

    void N6(List<Uri> uris, RemoteObject object, ng listener);

    void m1(List<Uri> uris, RemoteObject object, ng listener);
}
