// Stand-in for the ezy update library's ICheckAgent: takes the checker's text or error.
package ezy.boost.update;

public interface ICheckAgent {
    void setInfo(String info);

    void setError(UpdateError error);
}
