// Stand-in for the ezy update library's IUpdateChecker: fetches the update text and hands it to the agent.
package ezy.boost.update;

public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
