/*
 * Tests the sign-in Binder layer under Robolectric. AccountRequest, SignInResponse and
 * SignInResult must write identical bytes after a read-back, skip unknown field ids and default
 * the missing ones. SignInServiceProxy must send transaction 12 with the request and the
 * callbacks. SignInCallbacksStub must route codes 3, 4, 6, 7 and 8 to its callbacks and refuse the
 * others. Parcels are compared as marshalled byte arrays, so a match means an identical wire form,
 * not equals().
 */
package app.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.aidl.Codecs;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Shared fixtures: an account request and a connection result with error code 4. Both are
     * reused as nested values in several parcels.
     */
    private final ResolveAccountRequest request = new ResolveAccountRequest(2, new Account("leo@example.com", "com.google"), 7);
    private final ConnectionResult result = new ConnectionResult(4, null);
    /**
     * Records in order what the fake service and the stub received, for the final assertions.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Marshalling turns the parcel into raw bytes that assertArrayEquals can compare.
     */
    private static byte[] bytes(Consumer<Parcel> writer) {
        Parcel p = Parcel.obtain();
        writer.accept(p);
        return p.marshall();
    }

    private static byte[] bytes(Parcelable value) {
        return bytes(p -> value.writeToParcel(p, 0));
    }

    /**
     * Wraps the written fields in a safe-parcel object header. finishObjectHeader fills in the
     * object's size from the start position, so the reader knows where the object ends.
     */
    private static byte[] object(Consumer<Parcel> fields) {
        return bytes(p -> {
            int start = SafeParcelWriter.beginObjectHeader(p);
            fields.accept(p);
            SafeParcelWriter.finishObjectHeader(p, start);
        });
    }

    private static <T> T read(Parcelable.Creator<T> creator, byte[] bytes) {
        Parcel p = Parcel.obtain();
        // The position is reset to 0 so that the creator reads from the first byte.
        p.unmarshall(bytes, 0, bytes.length);
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    private static <T extends Parcelable> void assertRoundTrips(Parcelable.Creator<T> creator, T value) {
        // Writes the value, reads it back with the creator and writes the copy; the two byte
        // arrays must match exactly.
        assertArrayEquals(bytes(value), bytes(read(creator, bytes(value))));
    }

    @Test
    public void parcelsRoundTrip() {
        assertRoundTrips(AccountRequest.CREATOR, new AccountRequest(3, request));
        assertRoundTrips(SignInResponse.CREATOR, new SignInResponse(5, result, new ResolveAccountResponse(1, result)));
        assertRoundTrips(SignInResult.CREATOR, new SignInResult(2, 7, new Intent("sign.in").putExtra("id", 9)));
        // A result code of -1 must map to the shared Status.RESULT_CANCELED instance, and the
        // no-argument constructor to Status.RESULT_SUCCESS. assertSame checks the identity, not
        // just the code.
        assertSame(Status.RESULT_CANCELED, read(SignInResult.CREATOR, bytes(new SignInResult(2, -1, null))).getStatus());
        assertSame(Status.RESULT_SUCCESS, read(SignInResult.CREATOR, bytes(new SignInResult())).getStatus());
    }

    @Test
    public void creatorsSkipUnknownFieldsAndDefaultMissingOnes() {
        // Ids 40 and 50 are unknown to AccountRequest and must be skipped wherever they appear.
        // Ids 1 and 2 supply the 3 and the request.
        byte[] accountRequest = object(p -> {
            SafeParcelWriter.writeString(p, 40, "extra", false);
            SafeParcelWriter.writeInt(p, 1, 3);
            SafeParcelWriter.writeParcelable(p, 2, request, 0, false);
            SafeParcelWriter.writeParcelable(p, 50, result, 0, false);
        });
        assertArrayEquals(bytes(new AccountRequest(3, request)), bytes(read(AccountRequest.CREATOR, accountRequest)));
        // The fields come out of order, and id 9 is unknown. Id 1 gives 6 and id 2 gives the
        // result. The expected copy is SignInResponse(6, result, null), so the request under id 4
        // must not fill the third value.
        byte[] response = object(p -> {
            SafeParcelWriter.writeInt(p, 9, 99);
            SafeParcelWriter.writeParcelable(p, 2, result, 0, false);
            SafeParcelWriter.writeParcelable(p, 4, request, 0, false);
            SafeParcelWriter.writeInt(p, 1, 6);
        });
        assertArrayEquals(bytes(new SignInResponse(6, result, null)), bytes(read(SignInResponse.CREATOR, response)));
        byte[] signInResult = object(p -> {
            // Id 7 is unknown and id 2 carries 16, so the copy must equal SignInResult(0, 16,
            // null).
            SafeParcelWriter.writeInt(p, 7, 1);
            SafeParcelWriter.writeInt(p, 2, 16);
        });
        assertArrayEquals(bytes(new SignInResult(0, 16, null)), bytes(read(SignInResult.CREATOR, signInResult)));

        // An object with no fields must give every value its default: 0 for numbers and null for
        // objects.
        byte[] empty = object(p -> { });
        assertArrayEquals(bytes(new AccountRequest(0, null)), bytes(read(AccountRequest.CREATOR, empty)));
        assertNull(read(SignInResponse.CREATOR, empty).getConnectionResult());
        assertArrayEquals(bytes(new SignInResult(0, 0, null)), bytes(read(SignInResult.CREATOR, empty)));
    }

    @Test
    public void connectSignInSendsTransaction12WithTheRequestThenTheCallbacks() throws Exception {
        // The fake remote service checks the interface token. It then records the transaction
        // code, the request when its presence flag is 1 (null otherwise), and the callback binder.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                calls.add(code);
                calls.add(data.readInt() == 1 ? AccountRequest.CREATOR.createFromParcel(data) : null);
                // Within one process the binder comes back as the same local object, which is what
                // lets assertSame compare it with the callbacks.
                calls.add(data.readStrongBinder());
                reply.writeNoException();
                return true;
            }
        };
        // This request is built with the one-argument constructor. Its bytes must equal those of
        // the request the service parsed.
        AccountRequest accountRequest = new AccountRequest(request);
        SignInCallbacksAdapter callbacks = new SignInCallbacksAdapter();
        new SignInServiceProxy(service).connectSignIn(accountRequest, callbacks);
        assertEquals(12, calls.get(0));
        assertArrayEquals(bytes(accountRequest), bytes((Parcelable) calls.get(1)));
        assertSame(callbacks, calls.get(2));
    }

    @Test
    public void callbacksStubDispatchesCodes3To8() throws Exception {
        // Each overridden callback records its arguments as a string, so the order of dispatch and
        // the values decoded can be checked at the end.
        SignInCallbacksStub stub = new SignInCallbacksStub() {
            public void onResolveAccount(ConnectionResult result, SignInResult signIn) {
                calls.add("resolve " + result.getErrorCode() + " " + signIn.getStatus().getStatusCode());
            }

            public void onDisconnectComplete(Status status) {
                calls.add("disconnect " + status.getStatusCode());
            }

            public void onSignOutComplete(Status status) {
                calls.add("signOut " + status.getStatusCode());
            }

            public void onSignInComplete(Status status, GoogleSignInAccount account) {
                calls.add("signIn " + status.getStatusCode() + " " + account.getEmail());
            }

            public void onSignInResponse(SignInResponse response) {
                calls.add("response " + response.getConnectionResult().getErrorCode());
            }
        };
        Status ok = new Status(0, null);
        // A handled code leaves a reply of 4 bytes: the int written by writeNoException, which
        // call reads past.
        assertEquals(4, call(stub, 3, result, new SignInResult(2, 5, null)));
        assertEquals(4, call(stub, 4, new Status(7, "gone")));
        assertEquals(4, call(stub, 6, ok));
        assertEquals(4, call(stub, 7, ok, new GoogleSignInAccount("1", "leo@example.com", "Leo")));
        assertEquals(4, call(stub, 8, new SignInResponse(1, new ConnectionResult(8, null), null)));
        // Codes 1, 2, 5 and 9 are unhandled and must each return -1.
        for (int code : new int[] {1, 2, 5, 9}) {
            assertEquals(-1, call(stub, code, ok));
        }
        // Codes 3, 4, 6, 7 and 8 must each reach one callback, in the order they were sent. Code 5
        // never reaches a callback.
        assertEquals(List.of("resolve 4 16", "disconnect 7", "signOut 0", "signIn 0 leo@example.com", "response 8"), calls);
    }

    /** -1 when the call was not handled, else the reply's size once its no-exception marker is read. */
    private static int call(Binder binder, int code, Parcelable... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the descriptor that the stub checks before dispatching.
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        for (Parcelable arg : args) {
            Codecs.writeParcelable(data, arg);
        }
        // When transact returns false nothing has been written to the reply, so its size of 0
        // minus 1 gives -1.
        if (!binder.transact(code, data, reply, 0)) {
            return reply.dataSize() - 1;
        }
        reply.readException();
        return reply.dataSize();
    }
}
