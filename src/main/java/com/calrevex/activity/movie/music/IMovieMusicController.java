/*
 * Declares the music playback calls and carries them over a binder. StubProxy, on the caller's
 * side, writes each call into a Parcel and sends it under a numbered transaction; Stub, on the
 * service's side, reads it back and calls the real method. Both sides must write and read the same
 * values in the same order under the same transaction number, or the arguments come out wrong. In
 * the caller's own process, asInterface returns the Stub itself, so calls skip the Parcel
 * entirely. A process-wide default implementation can take over calls that the remote does not
 * handle.
 */
package com.calrevex.activity.movie.music;

/**
 * Control interface of MovieMusicService, written in the form the AIDL tool gives (see
 * OnPlaybackListener). OnlineSong is Serializable, so songs cross the binder as Serializable
 * values and song lists as Parcel lists.
 */
public interface IMovieMusicController extends android.os.IInterface
{
    /**
     * Sent as transaction 0: two strings, the song list as a Parcel list, then the collection
     * name.
     */
    public void setSongs(String movieId, String movieName, java.util.List<com.calrevex.activity.movie.music.entity.OnlineSong> songs, String collectionName) throws android.os.RemoteException;

    /**
     * Transaction 1. The reply list is read back with this interface's class loader so that
     * OnlineSong can be resolved.
     */
    public java.util.List<com.calrevex.activity.movie.music.entity.OnlineSong> getSongs(String movieId) throws android.os.RemoteException;

    /**
     * Transaction 2: a movie id goes in and a string comes out.
     */
    public String getCollectionName(String movieId) throws android.os.RemoteException;

    /**
     * The listener crosses as its binder; the service side rebuilds it through
     * OnPlaybackListener.Stub.asInterface.
     */
    public void registerOnPlaybackListener(OnPlaybackListener listener) throws android.os.RemoteException;

    /**
     * Transaction 4, with the same binder encoding as registration.
     */
    public void unregisterOnPlaybackListener(OnPlaybackListener listener) throws android.os.RemoteException;

    /**
     * Transaction 5; the index travels as a plain int.
     */
    public void play(int index) throws android.os.RemoteException;

    /**
     * Transactions 6 to 10 carry no arguments and no result, only the token.
     */
    public void toggle() throws android.os.RemoteException;

    public void next() throws android.os.RemoteException;

    public void prev() throws android.os.RemoteException;

    public void stop() throws android.os.RemoteException;

    public void toMovieDetail() throws android.os.RemoteException;

    /**
     * Booleans in this interface travel as ints, 1 for true and 0 for false.
     */
    public boolean isPlaying() throws android.os.RemoteException;

    /**
     * Transaction 12; the int is passed through without any mapping on either side.
     */
    public int getState() throws android.os.RemoteException;

    /**
     * Transaction 13, a boolean sent as 1 or 0.
     */
    public boolean error() throws android.os.RemoteException;

    /**
     * Transaction 14; the id is read back as a string and may be null.
     */
    public String getMovieId() throws android.os.RemoteException;

    /**
     * The song travels by Java serialization through writeSerializable, and null is allowed.
     */
    public com.calrevex.activity.movie.music.entity.OnlineSong getCurrentSong() throws android.os.RemoteException;

    /**
     * Transaction 16, the reverse of getCurrentSong: a serialized song sent to the service.
     */
    public void syncSong(com.calrevex.activity.movie.music.entity.OnlineSong song) throws android.os.RemoteException;

    /**
     * Transaction 17, the last; the flag is written as 1 or 0.
     */
    public void isDramaMusic(boolean isDrama) throws android.os.RemoteException;

    /**
     * Receiving side: MovieMusicController extends it, and incoming binder transactions are
     * dispatched to its methods by onTransact.
     */
    abstract class Stub extends android.os.Binder implements IMovieMusicController
    {
        /**
         * Written first in every request and checked by enforceInterface before any argument is
         * read; it is also the answer to INTERFACE_TRANSACTION.
         */
        public static final String DESCRIPTOR = "com.calrevex.activity.movie.music.IMovieMusicController";

        public Stub()
        {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface find
            // it in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder of this process is returned as the object itself; any other is wrapped in a
         * StubProxy.
         */
        public static IMovieMusicController asInterface(android.os.IBinder obj)
        {
            // A null binder gives null, so callers must check the result.
            if((obj == null))
            {
                return null;
            }
            // queryLocalInterface finds the object only when the binder lives in this process.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards against a different interface registered under the same
            // descriptor.
            if(((iin != null) && (iin instanceof IMovieMusicController)))
            {
                return ((IMovieMusicController) iin);
            }
            // Each call wraps the binder in a new StubProxy, so two results for one binder are not
            // the same object.
            return new StubProxy(obj);
        }

        public android.os.IBinder asBinder()
        {
            // A Stub is its own binder.
            return this;
        }

        /**
         * For remote calls this runs on a binder thread of the service's process, so the
         * implementations may be entered from several threads at once.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Each case checks the interface token, reads the arguments in the order the proxy
            // wrote them, calls the method, and then writes the no-exception marker before any
            // result.
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the platform's descriptor query without a token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setSongs:
                {
                    // enforceInterface throws SecurityException when the token does not match
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Reads movieId, movieName, the list and collectionName in exactly the order
                    // the proxy wrote them.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    java.util.List<com.calrevex.activity.movie.music.entity.OnlineSong> _arg2;
                    // The list arrives as an ArrayList whose elements are rebuilt with this
                    // interface's class loader, which can see OnlineSong.
                    _arg2 = data.readArrayList(IMovieMusicController.class.getClassLoader());
                    String _arg3;
                    _arg3 = data.readString();
                    this.setSongs(_arg0, _arg1, _arg2, _arg3);
                    // writeNoException marks the reply as successful, so the proxy's readException
                    // returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSongs:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // The call runs before anything is written to the reply; an exception thrown
                    // here is written into the reply by the binder framework instead.
                    java.util.List<com.calrevex.activity.movie.music.entity.OnlineSong> _result = this.getSongs(_arg0);
                    reply.writeNoException();
                    // The result follows the no-exception marker, matching the proxy, which reads
                    // the marker first.
                    reply.writeList(_result);
                    return true;
                }
                case TRANSACTION_getCollectionName:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // A null name is written as a null string.
                    String _result = this.getCollectionName(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_registerOnPlaybackListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    OnPlaybackListener _arg0;
                    // Turns the received binder back into a listener through OnPlaybackListener's
                    // own Stub.
                    _arg0 = OnPlaybackListener.Stub.asInterface(data.readStrongBinder());
                    this.registerOnPlaybackListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterOnPlaybackListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    OnPlaybackListener _arg0;
                    // The listener is rebuilt from the binder here, just as on registration.
                    _arg0 = OnPlaybackListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterOnPlaybackListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The int is read back exactly as StubProxy.play wrote it, with no range check
                    // here.
                    _arg0 = data.readInt();
                    this.play(_arg0);
                    // Methods with no result write only the no-exception marker.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_toggle:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token for toggle, next, prev, stop and
                    // toMovieDetail.
                    this.toggle();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_next:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.next();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prev:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.prev();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_toMovieDetail:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.toMovieDetail();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPlaying:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    // true becomes 1 and false becomes 0; the proxy turns any non-zero value back
                    // into true.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_getState:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_error:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.error();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_getMovieId:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMovieId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurrentSong:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.calrevex.activity.movie.music.entity.OnlineSong _result = this.getCurrentSong();
                    reply.writeNoException();
                    // A null song is written as null and comes back as null.
                    reply.writeSerializable(_result);
                    return true;
                }
                case TRANSACTION_syncSong:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.calrevex.activity.movie.music.entity.OnlineSong _arg0;
                    // readSerializable gives an Object, which is cast here to OnlineSong; a value
                    // of another class would fail the cast.
                    _arg0 = (com.calrevex.activity.movie.music.entity.OnlineSong) data.readSerializable();
                    this.syncSong(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isDramaMusic:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Any non-zero int reads as true.
                    _arg0 = (0!=data.readInt());
                    this.isDramaMusic(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed go to Binder.onTransact, which handles the platform's own codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position in the interface, 0 to
         * 17. Both sides use these constants, so reordering or inserting a method must keep them
         * in step.
         */
        public static final int TRANSACTION_setSongs = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_getSongs = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_getCollectionName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_registerOnPlaybackListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_unregisterOnPlaybackListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        public static final int TRANSACTION_toggle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        public static final int TRANSACTION_next = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        public static final int TRANSACTION_prev = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        public static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        public static final int TRANSACTION_toMovieDetail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        public static final int TRANSACTION_isPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        public static final int TRANSACTION_getState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        public static final int TRANSACTION_error = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        public static final int TRANSACTION_getMovieId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        public static final int TRANSACTION_getCurrentSong = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        public static final int TRANSACTION_syncSong = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        public static final int TRANSACTION_isDramaMusic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);

        /**
         * Calling side: packs the arguments into a Parcel and blocks until the service replies.
         */
        public static class StubProxy implements IMovieMusicController
        {
            /**
             * Process-wide fallback, set once through Stub.setDefaultImpl and used when transact
             * returns false.
             */
            public static IMovieMusicController sDefaultImpl;
            /**
             * Binder of the remote Stub that every call is sent to.
             */
            public android.os.IBinder mRemote;

            public StubProxy(android.os.IBinder remote)
            {
                // Holds the remote binder without checking it; every proxy call goes through it.
                mRemote = remote;
            }

            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                // The same token that the proxy writes into every request.
                return DESCRIPTOR;
            }

            /**
             * Writes the token, the two strings, the list and the collection name in the order
             * Stub.onTransact reads them.
             */
            public void setSongs(String movieId, String movieName, java.util.List<com.calrevex.activity.movie.music.entity.OnlineSong> songs, String collectionName) throws android.os.RemoteException
            {
                // The Parcels come from the platform pool and go back in the finally block, even
                // when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    // The token goes first in every request so that enforceInterface on the Stub
                    // side accepts it.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(movieId);
                    _data.writeString(movieName);
                    // The list is written element by element; the Stub reads it back into a new
                    // ArrayList.
                    _data.writeList(songs);
                    _data.writeString(collectionName);
                    // transact returns false when the remote did not handle the code; a default,
                    // if one is set, then takes the call instead.
                    if(!this.mRemote.transact(Stub.TRANSACTION_setSongs, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().setSongs(movieId, movieName, songs, collectionName);
                        return;
                    }
                    // readException rethrows an exception that the service side wrote into the
                    // reply; otherwise it only skips the marker.
                    _reply.readException();
                } finally
                {
                    // Neither Parcel may be touched after recycle, since the pool may hand it to
                    // another call.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public java.util.List<com.calrevex.activity.movie.music.entity.OnlineSong> getSongs(String movieId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<com.calrevex.activity.movie.music.entity.OnlineSong> _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(movieId);
                    // Flag 0 makes this a two-way call that blocks until the reply arrives.
                    if(!this.mRemote.transact(Stub.TRANSACTION_getSongs, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        // Returning inside try still runs finally, so the Parcels are recycled on
                        // this path too.
                        return Stub.getDefaultImpl().getSongs(movieId);
                    }
                    _reply.readException();
                    // Read with this interface's class loader, mirroring the Stub side.
                    _result = _reply.readArrayList(IMovieMusicController.class.getClassLoader());
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only after readException, so an exception skips this return.
                return _result;
            }

            public String getCollectionName(String movieId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(movieId);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getCollectionName, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().getCollectionName(movieId);
                    }
                    _reply.readException();
                    // A null name written by the service reads back as null.
                    _result = _reply.readString();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void registerOnPlaybackListener(OnPlaybackListener listener) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder; otherwise its binder is sent, so
                    // the service can call back into this process.
                    _data.writeStrongBinder(((((listener!=null))?(listener.asBinder()):(null))));
                    if(!this.mRemote.transact(Stub.TRANSACTION_registerOnPlaybackListener, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().registerOnPlaybackListener(listener);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregisterOnPlaybackListener(OnPlaybackListener listener) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((((listener!=null))?(listener.asBinder()):(null))));
                    if(!this.mRemote.transact(Stub.TRANSACTION_unregisterOnPlaybackListener, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().unregisterOnPlaybackListener(listener);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void play(int index) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index is written as is, with no check on this side.
                    _data.writeInt(index);
                    if(!this.mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().play(index);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Like next, prev, stop and toMovieDetail, it sends only the token and waits for the
             * empty reply.
             */
            public void toggle() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With no arguments, the request holds only the interface token.
                    if(!this.mRemote.transact(Stub.TRANSACTION_toggle, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().toggle();
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void next() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_next, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().next();
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void prev() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_prev, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().prev();
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stop() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().stop();
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same shape as toggle, under transaction 10.
             */
            public void toMovieDetail() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_toMovieDetail, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().toMovieDetail();
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isPlaying() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().isPlaying();
                    }
                    _reply.readException();
                    // Reads back the 1 or 0 written by the isPlaying case in Stub.
                    _result = (0!=_reply.readInt());
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int getState() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        // With a default set and an unhandled code, the default's state is
                        // returned instead of the service's.
                        return Stub.getDefaultImpl().getState();
                    }
                    _reply.readException();
                    // Passes on the service's int unchanged.
                    _result = _reply.readInt();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean error() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_error, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().error();
                    }
                    _reply.readException();
                    // Same 1 or 0 encoding as isPlaying.
                    _result = (0!=_reply.readInt());
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getMovieId() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getMovieId, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().getMovieId();
                    }
                    _reply.readException();
                    // A null id from the service reads back as null.
                    _result = _reply.readString();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Through the proxy, every call returns a fresh deserialized copy, never the service's
             * own object.
             */
            public com.calrevex.activity.movie.music.entity.OnlineSong getCurrentSong() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.calrevex.activity.movie.music.entity.OnlineSong _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(!this.mRemote.transact(Stub.TRANSACTION_getCurrentSong, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().getCurrentSong();
                    }
                    _reply.readException();
                    // The deserialized object is cast to OnlineSong; a null reply gives null.
                    _result = (com.calrevex.activity.movie.music.entity.OnlineSong) _reply.readSerializable();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void syncSong(com.calrevex.activity.movie.music.entity.OnlineSong song) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The song is sent as a serialized copy, so changes the service makes do not
                    // reach the caller's object.
                    _data.writeSerializable(song);
                    if(!this.mRemote.transact(Stub.TRANSACTION_syncSong, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().syncSong(song);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void isDramaMusic(boolean isDrama) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as 1 or 0 and read back by Stub, where any non-zero value is true.
                    _data.writeInt(((isDrama)?(1):(0)));
                    if(!this.mRemote.transact(Stub.TRANSACTION_isDramaMusic, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().isDramaMusic(isDrama);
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
         * Sets the fallback shared by every StubProxy in this process.
         */
        public static boolean setDefaultImpl(IMovieMusicController impl)
        {
            // Once a default is set, a second call throws, even with null; a null before that
            // returns false and leaves the default unset.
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

        public static IMovieMusicController getDefaultImpl()
        {
            // Null until setDefaultImpl succeeds; until then, proxies have no fallback.
            return StubProxy.sDefaultImpl;
        }
    }
}
