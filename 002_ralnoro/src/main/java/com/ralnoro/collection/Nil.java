package com.ralnoro.collection;

/*
 * <p>Title: Nil</p>
 * <p>Description:
 * The class of Pair.nil, the empty pair that ends a list. Both its
 * car and its cdr are nil itself.
 * </p>
 */
final class Nil extends Pair {
    static final long serialVersionUID = -1617313853402412275L;

    Nil() {
    }

  /**
   * <p>Always true: this is the empty pair.</p>
   */
    public boolean isNull(Pair nil)
    {
 return true;
    }

    public String toString(){
 return "nil";
    }

  /**
   * <p>There is only one nil.</p>
   */
    private Object readResolve()
    {
 return Pair.nil;
    }
}
