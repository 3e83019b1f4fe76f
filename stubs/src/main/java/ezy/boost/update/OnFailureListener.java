// Stand-in for the ezy update library's OnFailureListener: told when the check finds no update or fails.
package ezy.boost.update;

public interface OnFailureListener {
    void onFailure(UpdateError error);
}
