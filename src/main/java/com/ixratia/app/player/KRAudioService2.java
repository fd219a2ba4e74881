/*
 * Binder interface between audio playback clients and the playback service. The same 34 calls work
 * on a local object or across processes. Stub is the service side; its constructor registers it
 * under DESCRIPTOR, so asInterface returns the object itself inside one process and a Proxy
 * otherwise. A Proxy call writes the token and arguments into a Parcel, sends it with a
 * TRANSACTION_ code and reads the reply. Stub.onTransact checks the token, reads the arguments in
 * the same order, calls the implementation and writes the result. Both sides must agree on codes,
 * order and encodings, such as booleans sent as 1 and 0.
 */
package com.ixratia.app.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixratia.app.player.model.Audio;

import java.util.List;

/**
 * 音频播放服务 KRAudioService 对外的 Binder 接口（对应 KRAudioService2.aidl，按 AIDL 工具生成的 Java 形式写出，
 * 构建中没有 AIDL 步骤）。服务端 ServiceBinder 继承 Stub，客户端 KrAudioPlayer 通过 Stub.asInterface 取得代理。
 */
public interface KRAudioService2 extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements KRAudioService2 {
        /**
         * This token comes first in every request and also answers INTERFACE_TRANSACTION.
         * enforceInterface throws when a request carries a different token, so client and service
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.ixratia.app.player.KRAudioService2";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering itself makes queryLocalInterface on this binder return this object,
            // which lets asInterface skip the proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an KRAudioService2 interface, generating a proxy if needed.
         */
        public static KRAudioService2 asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // A local binder returns the object itself, and calls then run directly on the
            // caller's thread with no parcelling. Any other binder gets a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof KRAudioService2))) {
                return ((KRAudioService2) iin);
            }
            return new KRAudioService2.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself; Proxy returns the remote binder
            // instead.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case below checks the token first and reads arguments in exactly the order the
            // matching Proxy method wrote them. It then calls the implementation and writes the
            // no-exception marker, followed by any result.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the descriptor query without a token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_clearAudioList: {
                    // No arguments and no result; the reply carries only the no-exception marker.
                    data.enforceInterface(DESCRIPTOR);
                    this.clearAudioList();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openAudioList2: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Audio> _arg0;
                    // Reads the typed list, then the position int, then the needPLay flag, where
                    // any non-zero int means true.
                    _arg0 = data.createTypedArrayList(Audio.CREATOR);
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _arg2;
                    _arg2 = (0 != data.readInt());
                    this.openAudioList2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openAudioList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Audio> _arg0;
                    // Same list and position layout as openAudioList2, without the trailing flag.
                    _arg0 = data.createTypedArrayList(Audio.CREATOR);
                    int _arg1;
                    _arg1 = data.readInt();
                    this.openAudioList(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addAudioList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Audio> _arg0;
                    // A list written as null arrives as null, since writeTypedList marks it with a
                    // length of -1.
                    _arg0 = data.createTypedArrayList(Audio.CREATOR);
                    this.addAudioList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openAudio: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    // The id arrives as a single long.
                    _arg0 = data.readLong();
                    this.openAudio(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playbackState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written after the no-exception marker, in the order the proxy
                    // reads it.
                    int _result = this.playbackState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    // true is sent as 1 and false as 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments; only the marker goes back.
                    this.play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same shape as play: token check, call, marker.
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // The flag comes as an int, and any non-zero value passes true.
                    _arg0 = (0 != data.readInt());
                    this.reset(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_previous: {
                    data.enforceInterface(DESCRIPTOR);
                    // previous, next, rewind and fastForward take nothing and return nothing, so
                    // each writes only the marker.
                    this.previous();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_next: {
                    data.enforceInterface(DESCRIPTOR);
                    this.next();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_rewind: {
                    data.enforceInterface(DESCRIPTOR);
                    this.rewind();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_fastForward: {
                    data.enforceInterface(DESCRIPTOR);
                    this.fastForward();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seek: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    // The position comes in as a long, and the implementation's long result goes
                    // back after the marker.
                    long _result = this.seek(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_position: {
                    data.enforceInterface(DESCRIPTOR);
                    // Like bufferedPosition and duration below, this takes no argument and returns
                    // one long.
                    long _result = this.position();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_bufferedPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.bufferedPosition();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_duration: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.duration();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_addPlaybackCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    AudioPlaybackCallback _arg0;
                    // The callback arrives as a binder and is wrapped by
                    // AudioPlaybackCallback.AudioPlaybackCallbackStub.asInterface before the
                    // implementation sees it; a null binder is passed to that method unchanged.
                    _arg0 = AudioPlaybackCallback.AudioPlaybackCallbackStub.asInterface(data.readStrongBinder());
                    this.addPlaybackCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removePlaybackCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    AudioPlaybackCallback _arg0;
                    // Decoded the same way as for addPlaybackCallback.
                    _arg0 = AudioPlaybackCallback.AudioPlaybackCallbackStub.asInterface(data.readStrongBinder());
                    this.removePlaybackCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recoveryAudioInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments and no result.
                    this.recoveryAudioInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAudioId: {
                    data.enforceInterface(DESCRIPTOR);
                    // The id goes back as a long.
                    long _result = this.getAudioId();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_setAudioPlaySpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0;
                    // The speed travels as a float in both directions.
                    _arg0 = data.readFloat();
                    this.setAudioPlaySpeed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAudioPlaySpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Returned as a float after the marker.
                    float _result = this.getAudioPlaySpeed();
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_setAudioCountDown: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    // The countdown arrives as one long.
                    _arg0 = data.readLong();
                    this.setAudioCountDown(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAudioCountDown: {
                    data.enforceInterface(DESCRIPTOR);
                    // Returned as a long, matching how setAudioCountDown sends it.
                    long _result = this.getAudioCountDown();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getCurrentAudio: {
                    data.enforceInterface(DESCRIPTOR);
                    Audio _result = this.getCurrentAudio();
                    reply.writeNoException();
                    // A presence flag comes first: 1 followed by the Audio's own data, or 0 alone
                    // for null. The proxy checks this flag before building an Audio.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being written as a return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getAudioList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Audio> _result = this.getAudioList();
                    reply.writeNoException();
                    // writeTypedList encodes a null list as -1, which createTypedArrayList on the
                    // proxy turns back into null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_enablePrevious: {
                    data.enforceInterface(DESCRIPTOR);
                    // Sent as 1 or 0.
                    boolean _result = this.enablePrevious();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_enableNext: {
                    data.enforceInterface(DESCRIPTOR);
                    // Sent as 1 or 0, like enablePrevious.
                    boolean _result = this.enableNext();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getCurrentIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    // The index goes back as a plain int.
                    int _result = this.getCurrentIndex();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrAudioUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    // writeString carries null as well, and the proxy's readString returns it as
                    // null.
                    String _result = this.getCurrAudioUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurrAudioArticleId: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same string encoding as getCurrAudioUrl.
                    String _result = this.getCurrAudioArticleId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isPause: {
                    data.enforceInterface(DESCRIPTOR);
                    // Sent as 1 or 0.
                    boolean _result = this.isPause();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements KRAudioService2 {
            /**
             * The service's binder; every call is sent through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing a proxy on still reaches the same service.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Not part of KRAudioService2; returns the token every call writes.
                return DESCRIPTOR;
            }

            @Override
            public void clearAudioList() throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call: the caller blocks until the service has
                    // run clearAudioList and replied.
                    mRemote.transact(Stub.TRANSACTION_clearAudioList, _data, _reply, 0);
                    // Rethrows on the caller's side an exception the service side recorded in the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openAudioList2(List<Audio> audioList, int position, boolean needPLay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order onTransact reads them: list, position, then needPLay as
                    // 1 or 0.
                    _data.writeTypedList(audioList);
                    _data.writeInt(position);
                    _data.writeInt(((needPLay) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_openAudioList2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openAudioList(List<Audio> audioList, int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // List then position, with no flag, unlike openAudioList2.
                    _data.writeTypedList(audioList);
                    _data.writeInt(position);
                    mRemote.transact(Stub.TRANSACTION_openAudioList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addAudioList(List<Audio> audioList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the list is written; a null list is sent as length -1.
                    _data.writeTypedList(audioList);
                    mRemote.transact(Stub.TRANSACTION_addAudioList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openAudio(long id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The id is written as one long.
                    _data.writeLong(id);
                    mRemote.transact(Stub.TRANSACTION_openAudio, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int playbackState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playbackState, _data, _reply, 0);
                    _reply.readException();
                    // The int result is read only after readException has passed.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int is read as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Even with no result, the call waits for the reply, so a failure on the
                    // service side surfaces here.
                    mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same request shape as play, with only the code different.
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset(boolean clearPreviousPlaylist) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean goes out as 1 or 0.
                    _data.writeInt(((clearPreviousPlaylist) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void previous() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token only; nothing is read back but the marker.
                    mRemote.transact(Stub.TRANSACTION_previous, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void next() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same request shape as previous.
                    mRemote.transact(Stub.TRANSACTION_next, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void rewind() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same request shape as previous and next.
                    mRemote.transact(Stub.TRANSACTION_rewind, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void fastForward() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same request shape as rewind.
                    mRemote.transact(Stub.TRANSACTION_fastForward, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long seek(long position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the requested position as a long; the service's long result is read
                    // back after the marker.
                    _data.writeLong(position);
                    mRemote.transact(Stub.TRANSACTION_seek, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long position() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_position, _data, _reply, 0);
                    _reply.readException();
                    // The long result is read after readException.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long bufferedPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_bufferedPosition, _data, _reply, 0);
                    _reply.readException();
                    // Same reply layout as position.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long duration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_duration, _data, _reply, 0);
                    _reply.readException();
                    // Same reply layout as position.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addPlaybackCallback(AudioPlaybackCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback travels as its binder, or as a null binder when the callback is
                    // null; the service side wraps it back into an AudioPlaybackCallback.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_addPlaybackCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removePlaybackCallback(AudioPlaybackCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent the same way as in addPlaybackCallback, so the service receives the
                    // callback's binder rather than this object.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_removePlaybackCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void recoveryAudioInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token only, no arguments and no result.
                    mRemote.transact(Stub.TRANSACTION_recoveryAudioInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getAudioId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAudioId, _data, _reply, 0);
                    _reply.readException();
                    // The id is read back as a long.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAudioPlaySpeed(float speed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The speed is written as a float.
                    _data.writeFloat(speed);
                    mRemote.transact(Stub.TRANSACTION_setAudioPlaySpeed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getAudioPlaySpeed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                float _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAudioPlaySpeed, _data, _reply, 0);
                    _reply.readException();
                    // The speed is read back as a float.
                    _result = _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAudioCountDown(long countDownMillis) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The countdown is written as a long.
                    _data.writeLong(countDownMillis);
                    mRemote.transact(Stub.TRANSACTION_setAudioCountDown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getAudioCountDown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAudioCountDown, _data, _reply, 0);
                    _reply.readException();
                    // The countdown is read back as a long.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Audio getCurrentAudio() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Audio _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentAudio, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first: 0 gives null, otherwise Audio.CREATOR
                    // rebuilds the object from the data that follows.
                    if ((0 != _reply.readInt())) {
                        _result = Audio.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<Audio> getAudioList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Audio> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAudioList, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArrayList builds a new list, or returns null when the service
                    // sent a null list.
                    _result = _reply.createTypedArrayList(Audio.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean enablePrevious() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enablePrevious, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int is read as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean enableNext() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enableNext, _data, _reply, 0);
                    _reply.readException();
                    // Decoded like enablePrevious.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentIndex() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentIndex, _data, _reply, 0);
                    _reply.readException();
                    // The index is read back as an int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCurrAudioUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrAudioUrl, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service sent null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCurrAudioArticleId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrAudioArticleId, _data, _reply, 0);
                    _reply.readException();
                    // Same string decoding as getCurrAudioUrl.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPause, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int is read as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order, 34 in all. Both ends must
         * use the same numbers, so inserting or moving a method shifts the code of every later
         * one.
         */
        static final int TRANSACTION_clearAudioList = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_openAudioList2 = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_openAudioList = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_addAudioList = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_openAudio = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_playbackState = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isPlaying = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_play = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_previous = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_next = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_rewind = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_fastForward = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_seek = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_position = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_bufferedPosition = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_duration = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_addPlaybackCallback = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_removePlaybackCallback = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_recoveryAudioInfo = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getAudioId = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setAudioPlaySpeed = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_getAudioPlaySpeed = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_setAudioCountDown = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_getAudioCountDown = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_getCurrentAudio = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getAudioList = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_enablePrevious = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_enableNext = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_getCurrentIndex = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getCurrAudioUrl = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_getCurrAudioArticleId = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_isPause = (IBinder.FIRST_CALL_TRANSACTION + 33);
    }

    /**
     * A Proxy call throws RemoteException when the transaction fails; a call on a local Stub
     * object passes through no Parcel.
     */
    void clearAudioList() throws RemoteException;

    /**
     * needPLay travels as an int, 1 or 0, after the list and position.
     */
    void openAudioList2(List<Audio> audioList, int position, boolean needPLay) throws RemoteException;

    void openAudioList(List<Audio> audioList, int position) throws RemoteException;

    void addAudioList(List<Audio> audioList) throws RemoteException;

    /**
     * Selects by a long id rather than by a list position.
     */
    void openAudio(long id) throws RemoteException;

    /**
     * The state comes back as a raw int whose values the implementation defines.
     */
    int playbackState() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    /**
     * clearPreviousPlaylist is sent as an int, 1 or 0.
     */
    void reset(boolean clearPreviousPlaylist) throws RemoteException;

    void previous() throws RemoteException;

    void next() throws RemoteException;

    void rewind() throws RemoteException;

    void fastForward() throws RemoteException;

    /**
     * The argument and the result are separate longs on the wire; the caller gets whatever the
     * implementation returns.
     */
    long seek(long position) throws RemoteException;

    long position() throws RemoteException;

    long bufferedPosition() throws RemoteException;

    long duration() throws RemoteException;

    /**
     * Only the callback's binder crosses between processes.
     */
    void addPlaybackCallback(AudioPlaybackCallback callback) throws RemoteException;

    void removePlaybackCallback(AudioPlaybackCallback callback) throws RemoteException;

    void recoveryAudioInfo() throws RemoteException;

    long getAudioId() throws RemoteException;

    /**
     * The speed crosses as a float.
     */
    void setAudioPlaySpeed(float speed) throws RemoteException;

    float getAudioPlaySpeed() throws RemoteException;

    /**
     * countDownMillis crosses as a long.
     */
    void setAudioCountDown(long countDownMillis) throws RemoteException;

    long getAudioCountDown() throws RemoteException;

    /**
     * May be null; a presence flag precedes the object in the reply.
     */
    Audio getCurrentAudio() throws RemoteException;

    /**
     * May be null when the implementation returns null.
     */
    List<Audio> getAudioList() throws RemoteException;

    boolean enablePrevious() throws RemoteException;

    boolean enableNext() throws RemoteException;

    int getCurrentIndex() throws RemoteException;

    /**
     * May be null; the string is sent with writeString.
     */
    String getCurrAudioUrl() throws RemoteException;

    String getCurrAudioArticleId() throws RemoteException;

    /**
     * A separate round trip from isPlaying; each reads its own boolean.
     */
    boolean isPause() throws RemoteException;
}
