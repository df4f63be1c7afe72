// Stand-in for the app's own server: the work tab's endpoints (projects: create, list, detail, status, taking part, applicants).
package gkserver;

final class Work {

    private Work() {
    }

    static void register(GkServer server) {
    }
}
