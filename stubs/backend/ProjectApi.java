/* Part of the backend stand-in (see Backend.java). */
package backend;

final class ProjectApi {
	static void register(Backend b) {
	}
}
