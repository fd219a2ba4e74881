/*
 * Defines a playback callback that can cross process boundaries over Android Binder, in the shape
 * AIDL uses. A caller turns an IBinder into the interface with asInterface. Within the same
 * process it gets the local stub itself; otherwise it gets a proxy that packs each call into a
 * Parcel under a numeric transaction code and sends it synchronously. On the receiving side the
 * stub's onTransact checks the interface token, reads the arguments in the same order and calls
 * the concrete subclass's method, then writes the reply. Proxy and stub must agree on the
 * descriptor, the codes and the argument layout, including the 1/0 null marker written before each
 * Audio.
 */
package com.ixratia.app.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixratia.app.player.model.Audio;

public interface AudioPlaybackCallback extends IInterface {

    /**
     * Receiving side: a Binder that subclasses make concrete by implementing the sixteen callback
     * methods. The stub itself only routes incoming transactions to them.
     */
    abstract class AudioPlaybackCallbackStub extends Binder implements AudioPlaybackCallback {

        /**
         * Token written at the start of every request and checked on arrival. Both ends must use
         * this exact string, or enforceInterface rejects the call and queryLocalInterface finds no
         * local object.
         */
        private static final String DESCRIPTOR = "com.ixratia.app.player.IKRAudioPlaybackCallback";
        /**
         * One code per method, shared by proxy and stub. Both ends must use the same numbers, and
         * a code with no case below falls through to Binder's default handling.
         */
        static final int TRANSACTION_refreshPlayPauseButton = 1;
        static final int TRANSACTION_refreshNavigation = 2;
        static final int TRANSACTION_refreshProgress = 3;
        static final int TRANSACTION_refreshAudioInfo = 4;
        static final int TRANSACTION_refreshControllerButton = 5;
        static final int TRANSACTION_refreshLoading = 6;
        static final int TRANSACTION_refreshCountDown = 7;
        static final int TRANSACTION_startPlayAudio = 8;
        static final int TRANSACTION_onPlayError = 9;
        static final int TRANSACTION_onPlayEnd = 10;
        static final int TRANSACTION_onAllPlayEnd = 11;
        static final int TRANSACTION_onPlayOrResume = 12;
        static final int TRANSACTION_onPause = 13;
        static final int TRANSACTION_getCurrentPlayAudioType = 14;
        static final int TRANSACTION_checkAndSeek = 15;
        static final int TRANSACTION_recordAudioProgress = 16;

        public AudioPlaybackCallbackStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on the same
            // binder returns it. That is what lets asInterface skip the proxy inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AudioPlaybackCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached with the same
            // descriptor; calls then go straight to the object with no marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AudioPlaybackCallback) {
                return (AudioPlaybackCallback) iin;
            }
            // Remote binder: every call from here on is marshalled through the proxy.
            return new AudioPlaybackCallbackProxy(obj);
        }

        /**
         * Runs on the receiving side for each incoming call. The code selects the method, and data
         * holds the interface token followed by the arguments in the proxy's write order. The
         * reply carries the exception header and, for getCurrentPlayAudioType only, the int
         * result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Reused by every case that takes an Audio; each of those cases resets it to null
            // before reading.
            Audio _arg0;
            switch (code) {
                // Binder's built-in descriptor query, answered without an interface token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_refreshPlayPauseButton:
                    // Throws if the token in data does not match DESCRIPTOR, so no method runs for
                    // a caller speaking another interface.
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshPlayPauseButton();
                    // Writes the no-exception header that the proxy's readException consumes
                    // first. Without it the proxy would misread the reply.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refreshNavigation:
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshNavigation();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refreshProgress:
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshProgress();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refreshAudioInfo:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    // Null marker: 0 means the proxy sent null and no Audio bytes follow; any
                    // other value means an Audio parcel follows.
                    if (data.readInt() != 0) {
                        _arg0 = Audio.CREATOR.createFromParcel(data);
                    }
                    this.refreshAudioInfo(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refreshControllerButton:
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshControllerButton();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refreshLoading:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, and any non-zero value reads as true,
                    // matching the proxy's 1/0 encoding.
                    this.refreshLoading(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refreshCountDown:
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshCountDown(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startPlayAudio:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    // Same null-marker rule as for refreshAudioInfo.
                    if (data.readInt() != 0) {
                        _arg0 = Audio.CREATOR.createFromParcel(data);
                    }
                    this.startPlayAudio(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPlayError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlayError();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPlayEnd:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlayEnd();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAllPlayEnd:
                    data.enforceInterface(DESCRIPTOR);
                    this.onAllPlayEnd();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPlayOrResume:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = Audio.CREATOR.createFromParcel(data);
                    }
                    this.onPlayOrResume(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPause:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = Audio.CREATOR.createFromParcel(data);
                    }
                    this.onPause(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCurrentPlayAudioType:
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written after the exception header; the proxy reads in that
                    // same order.
                    int _result = this.getCurrentPlayAudioType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_checkAndSeek:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = Audio.CREATOR.createFromParcel(data);
                    }
                    this.checkAndSeek(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_recordAudioProgress:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three longs are read as
                    // currentPosition, duration, audioId, the order in which the proxy writes
                    // them.
                    this.recordAudioProgress(data.readLong(), data.readLong(), data.readLong());
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default, which handles its own system codes and
            // otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }

        /**
         * Sending side: wraps a remote IBinder and turns each interface call into a blocking
         * transaction.
         */
        private static class AudioPlaybackCallbackProxy implements AudioPlaybackCallback {

            /**
             * Target of every transaction; asBinder also returns it, so the proxy and the remote
             * object are the same binder.
             */
            private IBinder mRemote;

            AudioPlaybackCallbackProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void refreshPlayPauseButton() throws RemoteException {
                // Each call obtains fresh pooled parcels and recycles both in finally, so they
                // return to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call: the calling thread waits until
                    // the receiver's onTransact has returned.
                    mRemote.transact(TRANSACTION_refreshPlayPauseButton, _data, _reply, 0);
                    // Rethrows an exception that the receiver reported in the reply; otherwise it
                    // just consumes the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshNavigation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_refreshNavigation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshProgress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_refreshProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshAudioInfo(Audio audio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the null marker the stub expects: 1 followed by the Audio's fields,
                    // or 0 alone for null.
                    if (audio != null) {
                        _data.writeInt(1);
                        audio.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_refreshAudioInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshControllerButton() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_refreshControllerButton, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshLoading(boolean isLoading) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 because the stub reads it back as an int.
                    _data.writeInt((isLoading ? 1 : 0));
                    mRemote.transact(TRANSACTION_refreshLoading, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshCountDown(long millis) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single long, read back by the stub with one readLong.
                    _data.writeLong(millis);
                    mRemote.transact(TRANSACTION_refreshCountDown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPlayAudio(Audio audio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (audio != null) {
                        _data.writeInt(1);
                        audio.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_startPlayAudio, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlayError() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onPlayError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlayEnd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onPlayEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAllPlayEnd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onAllPlayEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlayOrResume(Audio audio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (audio != null) {
                        _data.writeInt(1);
                        audio.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onPlayOrResume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPause(Audio audio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (audio != null) {
                        _data.writeInt(1);
                        audio.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentPlayAudioType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Assigned inside try but returned after finally, because the reply parcel is
                // recycled there and must not be read afterwards.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentPlayAudioType, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, matching the stub, which writes the header and
                    // then the int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void checkAndSeek(Audio audio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (audio != null) {
                        _data.writeInt(1);
                        audio.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_checkAndSeek, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void recordAudioProgress(long currentPosition, long duration, long audioId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order must match the stub's read order. All three values are
                    // longs, so swapping two would silently swap their meanings.
                    _data.writeLong(currentPosition);
                    _data.writeLong(duration);
                    _data.writeLong(audioId);
                    mRemote.transact(TRANSACTION_recordAudioProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Through the proxy, each of these methods may throw RemoteException, for example when the
     * remote process has died.
     */
    void checkAndSeek(Audio audio) throws RemoteException;

    void startPlayAudio(Audio audio) throws RemoteException;

    void refreshCountDown(long millis) throws RemoteException;

    void refreshLoading(boolean isLoading) throws RemoteException;

    void refreshControllerButton() throws RemoteException;

    void refreshAudioInfo(Audio audio) throws RemoteException;

    void refreshProgress() throws RemoteException;

    void refreshNavigation() throws RemoteException;

    void refreshPlayPauseButton() throws RemoteException;

    void onPlayError() throws RemoteException;

    void onPlayEnd() throws RemoteException;

    void onAllPlayEnd() throws RemoteException;

    void onPlayOrResume(Audio audio) throws RemoteException;

    void onPause(Audio audio) throws RemoteException;

    /**
     * The only method with a return value; it comes back in the reply parcel after the exception
     * header.
     */
    int getCurrentPlayAudioType() throws RemoteException;

    /**
     * The three longs cross the binder in this parameter order.
     */
    void recordAudioProgress(long currentPosition, long duration, long audioId) throws RemoteException;
}
