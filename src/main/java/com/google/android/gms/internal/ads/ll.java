/*
 * Declares a binder-style interface (it extends IInterface) whose methods exchange objects wrapped
 * as IObjectWrapper; R1 and J7 return a wrapped object, the rest return nothing, and N6 and m1
 * share one signature taking a list of Uris.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ll extends IInterface {
    IObjectWrapper R1(IObjectWrapper first, IObjectWrapper second);

    void k2(IObjectWrapper object, ol params, kl listener);

    void O1(IObjectWrapper object);

    IObjectWrapper J7(IObjectWrapper object);

    void l6(sg listener);

    void N6(List<Uri> uris, IObjectWrapper object, ng listener);

    void m1(List<Uri> uris, IObjectWrapper object, ng listener);
}
