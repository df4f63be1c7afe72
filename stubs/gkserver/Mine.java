// Stand-in for the app's own server: the mine tab's endpoints (profile, works, fans and follows, evaluations, artists, institutions, invitations, feedback).
package gkserver;

final class Mine {

    private Mine() {
    }

    static void register(GkServer server) {
    }
}
