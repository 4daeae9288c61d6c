package com.ralnoro.collection;

import com.ralnoro.PublicClonable;

/*
 * <p>Title: Pair</p>
 * <p>Description:
 * Class Pair is a class for representing an ordered pair.  This class
 * is patterned after "cons cells" used in the LISP language.  In
 * particular, a number of methods named are borrowed from LISP.
 * This class also borrows the concept of nil from the LISP
 * language.
 * </p>
 */
public class Pair implements PublicClonable,com.ralnoro.util.Countable, java.io.Serializable {
    /**
     * Serialized streams carry this value, so changing it stops earlier streams of Pair from being
     * read back.
     */
    static final long serialVersionUID = 6595897507134640222L;
    static final String RB_KEY="Pair.";

  /**
   * <p>
   * The constant <code>nil</code> stands for the empty pair.
   * </p><p>
   * Both the car() and the cdr() of nil are nil itself.
   * </p>
   *
   */
    public static final Pair nil=new Nil();

  /**
   * <p>This constructor creates a new empty list of objects. </p>
   */
    public Pair() {
 _car = nil;
 _cdr = nil;
    }

  /**
   * <p>This constructor creates a copy of a pair.
   * </p>
   *
   * @param source the source Pair to make a new pair from..
   */
    public Pair(Pair source){
 // Shallow copy: the new pair shares its car and cdr objects with the source.
 this( source.getFirst(), source.getSecond() );
    }
  /**
   * <p>This constructor creates a new pair dotted onto the
   * supplied data.
   * </p>
   *
   * @param car the value for the first data item of the pair.
   * @param cdr the value for the second data item of the pair.
   */
    public Pair(Object car, Object cdr) {
 _car = (car==null) ? nil : car;
 _cdr = (cdr==null) ? nil : cdr;
    }
  /**
   * <p>This constructor creates a new pair with the nil (i.e
   * null pair) as the tail.
   * </p>
   *
   * @param car the value for the first data item of the pair.
   */
    public Pair(Object car) {
 _car = (car==null) ? nil : car;
 _cdr = nil;
    }

  /**
   * <p>This constructor creates a new list of specified length
   * initialized with the specified object reference.  Every
   * car put on the specified list has a reference to the
   * specified object.  This constructor is used for creating
   * a list which will later get filled in.
   * </p>
   * @param len the length of the desired new list.
   * @param initial the object to store onto each segment of the list.
   *
   * @throws IllegalArgumentException if the length is less than one.
   *
   */
    public Pair(int len, Object initial) {
 // One constructor call per cell, so stack depth grows with len. For example, len 3 gives three
 // cells, each with car initial.
 if(len<1){
     throw new java.lang.IllegalArgumentException(
   RB.getStringResource(RB_KEY,"cannotMakeEmpty.ex.txt")
                  );
 }

 _car = (initial==null) ? nil : initial;
 Pair cdr = nil;
 if(len>1){
     cdr = new Pair(len-1,initial);
 }

 _cdr = cdr;
    }

  /**
   * <p>This constructor creates a new list of specified length.
   * Every car put on the specified list has a reference to nil.
   * This constructor is used for creating a list which will
   * later get filled in.
   * </p>
   * @param len  the number of cons cells in the desired new list.
   */
    public Pair(int len){
 // Same shape as Pair(len, initial), but every car is nil.
 _car = nil;
 if(len<1){
     throw new java.lang.IllegalArgumentException(
   RB.getStringResource(RB_KEY,"cannotMakeEmpty.ex.txt")
                  );
 }
 if(len>1){
     _cdr = new Pair(len-1);
 }
 else{
     _cdr = nil;
 }
    }

  /**
   * <p>This constructor creates a list from an array of Objects.</p>
   *
   * @param array the array of objects to be made into a list.
   *
   */
    public Pair(Object []array){
 Pair walk=this;
 // A null array fails on the length check before any exception message is built.
 if(array.length<1){
     throw new IllegalArgumentException(
   RB.getStringResource(RB_KEY,"cannotMakeEmpty.ex.txt")
                  );
 }
 walk._car = (array[0]==null) ? nil : array[0];
 walk._cdr = nil;

 // Built iteratively, so long arrays do not deepen the stack. For example, {a, null, b} becomes (a
 // nil b), because null elements turn into nil.
 for(int i=1; i<array.length; i++){
     Pair cdr = new Pair(array[i]);
     walk._cdr = cdr;
     walk = cdr;
 }
    }

  /**
   * <p>This constructor creates a list from an enumeration of Objects.</p>
   *
   * @param vector the enumeration of objects which will be converted
   * into a list of objects.
   *
   */
    public Pair(java.util.Enumeration vector){
 Pair walk=this;
 // The enumeration is consumed; afterwards it has no elements left.
 if(!vector.hasMoreElements()){
     throw new java.lang.IllegalArgumentException(
   RB.getStringResource(RB_KEY,"cannotMakeEmpty.ex.txt")
                  );
 }
 Object first = vector.nextElement();
 walk._car = (first==null) ? nil : first;
 walk._cdr = nil;
 while(vector.hasMoreElements()){
     Pair cdr=new Pair(vector.nextElement());
     walk._cdr=cdr;
     walk = cdr;
 }
    }


  /**
   * <p>Get the hash for this object</p>
   */
  public int hashCode(){
    // Nil slots add 0. Lists that are equal under equals() give the same sum, because equals
    // compares car and cdr the same way. The cdr recursion runs once per cell.
    return (_car==nil ? 0 : _car.hashCode()) + (_cdr==nil ? 0 : _cdr.hashCode());
  }

  /**
   * <p>
   * The <code>car()</code> method returns the object in the first
   * place of this object's own cons-cell.
   *</p>
   *
   * @return Object contained in the first place of this list
   */
    final public Object car(){
        return _car;
    }
    /**
     * <p>
     * Returns the first item in the pair, this is the same as car().
     * </p>
     */
    public Object getFirst(){ return car(); }


    final public Object cdr (){
        return _cdr;
    }

    /**
     * <p>
     * Returns the second item of a pair.  This is the same as cdr().
     * </p>
     */
    public Object getSecond() { return cdr(); }

    /**
     * <p>
     * The <code>getSecond(int index)</code> method works like
     * getSecond() but returns the cdr() of the pair reached by
     * calling getTail() index-1 times.
     *</p>
     *
     * @param index int indicating position in the list.
     * @return the cdr of the selected pair
     */

    public Object getSecond(int index) {
 // Index 0 and 1 both give this.cdr(), because getTail returns this for zero or less. For example,
 // on (a b c), getSecond(2) is (c).
 Pair walk = getTail(index-1);
 return walk.cdr();
    }

    /**
     * <p>
     * The <code>getTail(int index)</code> method follows the tail
     * of the list the given number of times.
     *</p>
     *
     * @param index the number of steps to take; values of zero or
     *              less return this pair.
     * @return the pair reached after index steps.
     */

    public Pair getTail(int index) {
 Pair walk=this;
        // A negative index returns this. Stepping past the end lands on nil and stays there,
        // because nil's cdr is nil.
        while((index--)>0){
            walk = walk.getTail();
        }
        
 return walk;
    }

    /**
     * <p>
     * The <code>getTail()</code> method returns the cdr of this
     * object's own cons-cell as a pair.
     * </p>
     *
     * @see getSecond()
     * @return the cdr of this pair
     * @throws IllegalArgumentException if the cdr is not a pair
     */

  final public Pair getTail (){
 // A dotted tail, meaning a cdr that is not a Pair, is rejected here.
 if(_cdr instanceof Pair) {
     return (Pair)_cdr;
 }
 throw new IllegalArgumentException(RB.getStringResource(RB_KEY,"invalidTail.ex.txt"));
  }

    /**
     * <p>
     * The <code>setFirst(head)</code> method
     * sets the car of this cons-cell.
     *</p>
     *
     * @see getFirst()
     */
    public void setFirst(Object head){
        setcar(head);
    }

    /**
     * <p>
     * The <code>setcar(car)</code> method
     * sets the car of this cons-cell; null becomes nil.
     *</p>
     *
     */
    public void setcar (Object car)
    {
 _car=(car==null)?nil:car;
    }
    /**
     * <p>
     * The <code>setSecond(tail)</code> method
     * sets the cdr of this cons-cell.
     *</p>
     *
     * @see getSecond()
     */
    public void setSecond(Object tail){
        setcdr(tail);
    }

  /**
   * <p>
   * The <code>setcdr(object)</code> method sets the cdr of
   * this cons-cell; null becomes nil.
   *</p>
   *
   * @see getSecond()
   */
    public void setcdr(Object cdr){
 _cdr = (cdr==null)? nil : cdr;
    }

    /**
     * <p>
     * The <code>reverse()</code> method returns a reversed copy
     * of the entire list.
     * </p>
     */
    public Pair reverse(){
 try {
     // clone() deep-copies nested pairs, so the reversal never touches this list.
     Pair temp = (Pair)clone();
     return temp.reverseInPlace();
 }
 catch(CloneNotSupportedException c){
     throw new IllegalArgumentException(
   RB.getStringResource(RB_KEY,"cannotReverse.ex.txt")
                  );
 }
    }

  /**
   *  <p>
   * The <code>count()</code> method will count the
   * number of places are in this list.  For well formed
   * lists this is equal to the number of times it is
   * safe to call getTail();</p>
   */
    public int count() {
 int len=1;
 // Counts from 1 for this cell. For example, (a b c) gives 3. A dotted tail makes getTail throw.
 for(Pair current=getTail(); current!=nil; current=current.getTail() )
 {
     len++;
 }
 return len;
    }


    /**
     * Print out a pair ....
     */
    public void print(){
 print(System.out);
    }

  /**
   * @param s the stream to print to
   */
    protected void print(java.io.PrintStream s){
        print(s, 0);
    }

    /**
     * While nil is being constructed, the field nil is still null, so nil's own slots are set only
     * once it exists.
     */
    static
    {
 nil._car = nil;
 nil._cdr = nil;
    }

    private void printCar(java.io.PrintStream s, int depth)
    {
 if(_car instanceof Pair)
 {
     ((Pair)_car).print(s,depth+1);
 }
 else
 {
     s.print(_car.toString());
 }
    }


  /**
   *<p>This is to limit the amount of data generated
   * code by printing component so that stuff doesn't
   * just go nuts.
   *</p>
   */
    public static int printLength = 0x1<<16; // 64k per level
    public static int printDepth = 0x1<<8; // 256 deep

    protected void print(java.io.PrintStream s, int depth){
 Object p = cdr();
 int length = 1;
 // Each nesting level adds 2 to depth, because print passes depth+1 to printCar, which adds 1
 // more. With printDepth 256, "(***)" first appears at nesting level 129. A printDepth of zero or
 // less turns the limit off.
 if(printDepth > 0 && depth>printDepth)
 {
     s.print("(***)");
     return;
 }
 s.print("(");
 printCar(s,depth+1);
 // The loop stops at nil or at a non-Pair tail, which is then printed dotted.
 while(p!=nil && p instanceof Pair){
     Pair list = (Pair)p;
     ++length;
     if( length> printLength )
     {
  s.print(" ...");
  break;
     }
     s.print(" ");
     list.printCar(s,depth+1);
     p = list.cdr();
 }
 if(p!=nil){
     s.print(". ");
     s.print(p.toString());
 }
 s.print(")\n");
    }

  /**
   * <p>
   * This method runs a transform or predicate against this Pair.
   * </p><p>
   * All exception thrown from the transform must be
   * com.ralnoro.util.transforms.TransformExceptions.
   * For now exceptions get thrown away.
   *</p>
   *
   * @param t  the <code>TransformInterface</code> reference which
   *           describes the transform to be applied to this
   *           object.
   */

    public Pair transform(com.ralnoro.util.transforms.TransformInterface t)
    {
 Object tFirst = null;
 Object tRest = null;

 // tFirst stays null on an exception, and the Pair constructor turns it into nil.
 try{ tFirst = t.transform( car() ); }
 catch(com.ralnoro.util.transforms.TransformException e){
     // ignored; the car of the result becomes nil
 }
 tRest = cdr();
 // Only Pair tails are transformed. A dotted tail is carried over untransformed.
 if(tRest instanceof Pair)
 {
     tRest = ((Pair)tRest).transform( t );
 }
 Pair result = new Pair(tFirst, tRest);
 return result;
    }

  /**
   * <p>
   * This method returns an independent copy of this
   * object.  This routine makes new copies of cdrs of a list.
   * It calls itself recursively and clones nested pairs
   * as well.
   *</p>
   *
   * @return the <code>Object</code> reference which
   *                 represents this object (a Pair).
   */

    public Object clone()  throws CloneNotSupportedException {
 Pair newPair=(Pair)super.clone();
 Object newCar=_car;
 Object newCdr=_cdr;

 // nil is returned as is, never copied, because every nil test uses identity.
 if( this == nil ){
     return nil;
 }

 // Nested pairs are copied one level of recursion per cell. Non-Pair cars are shared with this
 // list.
 if(_car instanceof Pair){
     newCar = ((Pair)_car).clone();
 }
 if(_cdr instanceof Pair){
     newCdr = ((Pair)_cdr).clone();
 }
 newPair.setcar(newCar);
 newPair.setcdr(newCdr);

 return newPair;
    }

  /**
   * <p><code>difference(Pair p)</code> returns a copy of this list
   * up to, but not including, the given sublist.
   * </p>
   *
   * @param  diff  - the tail of this list at which copying stops.
   * @return the new list.
   */

    public Pair difference(Pair diff) {
 // Matching uses identity, not equals. For example, on (a b c d) with diff the (c d) tail, the
 // result is (a b). If diff is never reached, the whole list is copied.
 if(_cdr == nil)
 {
     return new Pair(_car,_cdr);
 }
 if(_cdr == diff)
 {
     return new Pair(_car);
 }
 if(_cdr instanceof Pair)
 {
     return new Pair(_car, getTail().difference(diff));
 }
 return new Pair(_car,_cdr);
    }


  /**
   * <p><code>reverseInPlace()</code> reverses the list in place.<p>
   *
   * @return the <code>Pair</code> reference which
   *                 represents Pair.
   */
    public Pair reverseInPlace(){
 // The returned pair is the new head. This pair becomes the last cell.
 Pair prev = nil;
 Pair caboose = nil;
 Pair walk = this;
 while(walk!=nil){
     // The tail must be saved before _cdr is overwritten. On a dotted list, getTail throws after
     // earlier cells have already been relinked.
     caboose = walk.getTail();
     walk._cdr = prev;

     prev = walk;
     walk = caboose;
 }
 return prev;
    }

  /**
   * <p>common implementation of the equals to save
   * a little time.
   *</p>
   *
   * @see equals()
   */
    private static boolean equals(Object left, Object right)
    {
 // nil only ever equals nil, by identity.
 if(left!=nil && right!=nil )
 {
     if( (left instanceof Pair)
  && (right instanceof Pair) )
     {
  return ((Pair)left).equals((Pair) right);
     }
     else
     {
  return left.equals(right);
     }
 }
 return (left == right)? true : false;
    }

  /**
   * <p>
   * The <code>equals(Pair p)</code> tests whether two lists
   * represent the same lists.
   *</p>
   *
   * @see equals()
   */
    public boolean equals(Pair other){
 // The _cdr comparison recurses once per cell.
 if( other == nil ) return false;

 return equals(_car, other.car()) && equals(_cdr, other._cdr);
    }

  /**
   * <p>This function answers the question as to whether
   * a generic <code>Object</code> is equal to this Pair.
   *
   * @param otherObject the object to compare with
   * @return true if otherObject is a Pair representing the same list.
   */
    public boolean equals(Object otherObject){
 if( otherObject instanceof Pair ) {
     return equals( (Pair)otherObject);
 } else {
     return false;
 }
    }


  /**
   * <p>Get the n^th item.</p>
   *
   * @param index The target place in the List.  Values acceptable
   *        for getTail() must be called for this to work.
   *
   * @return The car of the identified place in the list.
   */
    public Object getItem(int index)
    {
 // Index 0 is the first item. Past the end this yields nil.
 Pair walk = getTail(index);
 return walk.car();
    }

  /**
   * <p>
   * Get the last element of this list.
   * </p>
   */
    public Pair getLast()
    {
 Pair walk = this;
 // On a dotted list this returns the cell that holds the non-Pair tail. On nil it returns nil.
 while(walk!=nil && walk._cdr!=nil && (walk._cdr instanceof Pair) )
 {
     walk = walk.getTail();
 }
 return walk;
    }

  /**
   * <p> Always false here; overridden by the nil object.
   */
    public boolean isNull(Pair nil)
    {
 return false;
    }

    public String toString(){
 // A Pair cdr prints through its own toString, so lists print as nested dotted pairs.
 return "("+getFirst()+" . "+getSecond()+")";
    }

  /**
   * <p>
   * Define custom serialization so that we can serialize
   * nils properly.
   *</p>
   */
    private void readObject(java.io.ObjectInputStream s)
    throws java.io.IOException,
    java.lang.ClassNotFoundException
    {
 s.defaultReadObject();
 // The flag-then-object order must match writeObject exactly. A false flag restores the shared nil
 // instead of a deserialized copy.
 if(s.readBoolean())
 {
     _car = s.readObject();
 }
 else
 {
     _car = Pair.nil;
 }
 if(s.readBoolean())
 {
     _cdr = s.readObject();
 }
 else
 {
     _cdr = Pair.nil;
 }
    }

  /**
   * <p>
   * Define custom serialization so that we can serialize
   * nils properly.
   *</p>
   */
    private void writeObject(java.io.ObjectOutputStream s)
    throws java.io.IOException
    {
 // nil is written only as a false flag, so it is never serialized as an object.
 s.writeBoolean( _car != nil );
 if( _car != nil )
 {
     s.writeObject(_car);
 }
 s.writeBoolean( _cdr != nil );
 if( _cdr != nil )
 {
     s.writeObject(_cdr);
 }
 s.defaultWriteObject();
    }

  // Private member variables
  // an empty slot holds nil rather than null
  protected transient Object _car;
  /**
   * Transient, so default serialization skips both slots and readObject and writeObject handle
   * them.
   */
  protected transient Object _cdr;

}
