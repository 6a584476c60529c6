package com.calrevex.activity.movie.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 播放器事件监听
 */
public interface OnPlaybackListener extends IInterface
{
    public void onMusicPlayed() throws android.os.RemoteException;

    public void onMusicPaused() throws android.os.RemoteException;

    public void onMusicStopped() throws android.os.RemoteException;

    public void onPlayNewSong(com.calrevex.activity.movie.music.entity.OnlineSong song) throws android.os.RemoteException;

    public void onPufferingUpdate(int percent) throws android.os.RemoteException;

    public void onPlayProgressUpdate(int ms, int total) throws android.os.RemoteException;

    /**
     * Receiving side of the callback. A subclass implements the six methods, and incoming binder
     * transactions are dispatched to them by onTransact.
     */
    abstract class Stub extends Binder implements OnPlaybackListener
    {
        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it directly, so local callers skip parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder living in this process is returned as the object
         * itself. Any other binder is wrapped in a StubProxy that marshals every call.
         */
        public static OnPlaybackListener asInterface(android.os.IBinder obj)
        {
            if((obj == null))
            {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(((iin != null) && (iin instanceof OnPlaybackListener)))
            {
                return ((OnPlaybackListener) iin);
            }
            return new StubProxy(obj);
        }

        public android.os.IBinder asBinder()
        {
            return this;
        }

        /**
         * Each case checks the interface token first, reads arguments in the order the proxy wrote
         * them, and then writes a no-exception header. Codes not listed fall through to Binder's
         * own handling.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                // Descriptor queries are answered without a token check, because the caller has
                // not yet proven which interface it expects.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMusicPlayed:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.onMusicPlayed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMusicPaused:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.onMusicPaused();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMusicStopped:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.onMusicStopped();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayNewSong:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.calrevex.activity.movie.music.entity.OnlineSong _arg0;
                    _arg0 = (com.calrevex.activity.movie.music.entity.OnlineSong) data.readSerializable();
                    this.onPlayNewSong(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPufferingUpdate:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onPufferingUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayProgressUpdate:
                {
                    // The read order must stay ms then total, mirroring
                    // StubProxy.onPlayProgressUpdate. Swapping either side silently exchanges the
                    // two values.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.onPlayProgressUpdate(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are positional offsets from FIRST_CALL_TRANSACTION, and both ends must use
         * identical numbering. For example, onPufferingUpdate is FIRST_CALL_TRANSACTION + 4.
         * Reordering or inserting a method shifts every later code, so new methods belong at the
         * end.
         */
        public static final int TRANSACTION_onMusicPlayed = (FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onMusicPaused = (FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_onMusicStopped = (FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_onPlayNewSong = (FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_onPufferingUpdate = (FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_onPlayProgressUpdate = (FIRST_CALL_TRANSACTION + 5);

        /**
         * Calling side. Each method packs its arguments into a Parcel and sends it through mRemote
         * with flags 0, so the call blocks until the remote side replies.
         */
        public static class StubProxy implements OnPlaybackListener
        {
            public static OnPlaybackListener sDefaultImpl;
            public android.os.IBinder mRemote;

            public StubProxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void onMusicPlayed() throws android.os.RemoteException
            {
                // Both parcels come from the shared pool. The finally block returns them on every
                // path, including the early return and a thrown RemoteException.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote did not handle the code. Only in that
                    // case, and only if a default implementation was registered, is the call
                    // redirected locally.
                    if(!this.mRemote.transact(Stub.TRANSACTION_onMusicPlayed, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onMusicPlayed();
                        return;
                    }
                    // This rethrows, in the caller, any exception the remote wrote in place of the
                    // no-exception header.
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onMusicPaused() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_onMusicPaused, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onMusicPaused();
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onMusicStopped() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_onMusicStopped, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onMusicStopped();
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPlayNewSong(com.calrevex.activity.movie.music.entity.OnlineSong song) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeSerializable(song);
                    if(!this.mRemote.transact(Stub.TRANSACTION_onPlayNewSong, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onPlayNewSong(song);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPufferingUpdate(int percent) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(percent);
                    if(!this.mRemote.transact(Stub.TRANSACTION_onPufferingUpdate, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onPufferingUpdate(percent);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPlayProgressUpdate(int ms, int total) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // ms is written before total, matching the read order in Stub.onTransact.
                    _data.writeInt(ms);
                    _data.writeInt(total);
                    if(!this.mRemote.transact(Stub.TRANSACTION_onPlayProgressUpdate, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onPlayProgressUpdate(ms, total);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The proxy sends this as the interface token, and enforceInterface checks it on receipt.
         * Changing it breaks communication with any peer still using the old value.
         */
        public static final String DESCRIPTOR = "com.calrevex.activity.movie.music.OnPlaybackListener";

        /**
         * The default implementation is static, so one instance serves every proxy in the process.
         * It can be set only once: a second call throws even if it passes the same object. A null
         * impl returns false and stores nothing.
         */
        public static boolean setDefaultImpl(OnPlaybackListener impl)
        {
            if(StubProxy.sDefaultImpl != null)
            {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if((impl != null))
            {
                StubProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static OnPlaybackListener getDefaultImpl()
        {
            return StubProxy.sDefaultImpl;
        }
    }

    /**
     * This is a no-op implementation. Its asBinder returns null, so it can serve as a local
     * fallback but cannot be sent across a binder.
     */
    class Default implements OnPlaybackListener
    {
        public android.os.IBinder asBinder()
        {
            return null;
        }

        public void onMusicPlayed() throws android.os.RemoteException
        {
        }

        public void onMusicPaused() throws android.os.RemoteException
        {
        }

        public void onMusicStopped() throws android.os.RemoteException
        {
        }

        public void onPlayNewSong(com.calrevex.activity.movie.music.entity.OnlineSong song) throws android.os.RemoteException
        {
        }

        public void onPufferingUpdate(int percent) throws android.os.RemoteException
        {
        }

        public void onPlayProgressUpdate(int ms, int total) throws android.os.RemoteException
        {
        }
    }
}
