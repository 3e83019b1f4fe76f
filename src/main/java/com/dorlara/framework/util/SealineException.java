/*
 * Unchecked exception with the four usual constructors, thrown by these utilities so that callers
 * need not declare it.
 */
package com.dorlara.framework.util;

/*
 * 自定义Exception
 */

public class SealineException extends RuntimeException {
    public SealineException(){

    }
    public SealineException(String message){
        super(message);
    }
    public SealineException(String message, Throwable cause){
        super(message, cause);
    }
    public SealineException(Throwable cause){
        super(cause);
    }
}
