// Stand-in for the app's own server: the index tab's endpoints (carousel, recommended accounts and projects, dynamics, activities, search, collections, follows, comments).
package gkserver;

final class Index {

    private Index() {
    }

    static void register(GkServer server) {
    }
}
