// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

/** One part of the stand-in: answers the calls that are its own, null for the others. */
interface Routes {
    Answer answer(Call call);
}
