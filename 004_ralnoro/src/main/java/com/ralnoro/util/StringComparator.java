package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;

import java.io.Serializable;
import java.text.Collator;

/**
 * 순차 혹은 Collator comparator를 이용하는 문자열 비교 클래스입니다.
 * 
 */

public class StringComparator extends Component
                              implements Comparator,
                                         PublicClonable,
                                         Serializable,
                                         java.util.Comparator {
  /**
    * 리소스 번들 키 접두사
    */
  final static String RB_KEY      = "StringComparator.";
  /**
   * 클래스 버젼 uid
   */
  static final long serialVersionUID = 770854091247656479L;
  /**
   * 오름/내림차순 지정
   * @serial
   */
  private boolean ascending;
  /**
   * 대소문자 구분 지정
   * @serial
   */
  private boolean caseSensitive;
  /**
   * 비교를 위한 시작지점
   * @serial
   */
  private int     startChar;
  /**
   * 문자열 comparator
   * @serial
   */
  private Collator collator;
  /**
   * 디폴트 StringComparator 인스턴스
   */
  final public static StringComparator defaultInstance=new StringComparator();

  /**
    * 대소문자를 구분하여 오름차순으로 StringComparator를 작성합니다.
    */
  public StringComparator(){ this(true,true,0); }
  /**
    * 대소문자를 구분하여 오름차순으로 StringComparator를 작성합니다.
    * @param comparator 기존 comparator
    */
  public StringComparator(Collator comparator){ this(true,true,0); this.collator=comparator; }
  /**
    * 대소문자를 구분하는 StringComparator를 작성합니다.
    * @param ascending 비교 순서
    */
  public StringComparator(boolean ascending){ this(ascending,true,0); }
  /**
    * StringComparator를 작성합니다.
    * @param ascending 비교 순서
    * @param caseSensitive 대소문자 구분 지정
    */
  public StringComparator(boolean ascending, boolean caseSensitive){ this(ascending,caseSensitive,0); }
  /**
    * StringComparator를 작성합니다.
    * @param ascending 비교 순서
    * @param caseSensitive 대소문자 구분 지정
    * @param startChar 비교를 위한 시작 인덱스(문자가 '01234'이고, startChar=3일 경우 비교문자열은 '34'가 됩니다.)
   */
  public StringComparator(boolean ascending, boolean caseSensitive, int startChar){
    setAscending(ascending);
    setStartChar(startChar);
    setCaseSensitive(caseSensitive);
  }
  /**
    * 비교 순서를 가져옵니다.<br>
    *   true: 오름차순으로 정렬합니다.<br>
    *   false: 내림차순으로 정렬합니다.
    */
  public boolean isAscending(){ return ascending; }
  /**
    * 비교 순서를 지정합니다.
    * @param ascending true이면 오름차순, false이면 내림차순입니다.
    */
  public void setAscending(boolean ascending){
    if (this.ascending != ascending) {
      this.ascending=ascending;
      firePropertyChange("ascending",this.ascending);
    }
  }
  /**
    * 대소문자 비교 여부를 가져옵니다.<br>
    * <b>참고:</b><br>
    *  Collator가 설정되면 비교는 Collator를 따릅니다.
    * @return true: 비교시 대소문자 구분.<br>false: 비교시 대소문자 비구분.
    */
  public boolean isCaseSensitive(){ return caseSensitive; }
  /**
    * 대소문자를 구분할 것인지 지정합니다.<br>
    * <b>참고:</b><br>
    *  Collator가 설정되어 있으면 그 strength도 변경합니다.
    */
  public void setCaseSensitive(boolean flag){
    if(collator!=null) collator.setStrength(flag? Collator.TERTIARY : Collator.PRIMARY);
    if(this.caseSensitive!=flag){
      this.caseSensitive=flag;
      firePropertyChange("caseSensitive",this.caseSensitive);
    }
  }
  void firePropertyChange(String name,boolean flag) {
    if(flag)
         firePropertyChange(name, Boolean.FALSE, Boolean.TRUE);
    else firePropertyChange(name, Boolean.TRUE, Boolean.FALSE);
  }
  /**
   * 비교를 위한 Collator 객체를 설정합니다.
   * @param newCollator 지정될 collator, null 지정은 default comparator를 복원합니다.
   */
  public void setCollator(Collator newCollator){
    if(Util.equal(this.collator,newCollator))return;
    Collator oldValue=this.collator;
    this.collator=newCollator;
    firePropertyChange("collator",oldValue,newCollator);
  }
  /**
   * 문자열 비교에 대한 Collator를 가져옵니다.
   * 
   * @return comparator, 지정되었다면
   */
  public Collator getCollator(){ return collator; }
  public int getStartChar(){ return startChar; }
  public void setStartChar(int startChar){
    if(startChar<0)throw new IllegalArgumentException("startChar < 0");
    if(this.startChar!=startChar){
      Integer oldValue=new Integer(this.startChar);
      Integer newValue=new Integer(this.startChar=startChar);
      firePropertyChange("startChar",oldValue,newValue);
    }
  }
  /**
    * 문자열 대소비교
    */
  public int compare(Object o1, Object o2){
    if(o1==o2)return 0;
    if(o1==null)return ascending?-1:1;
    if(o2==null)return ascending? 1:-1;
    if(o1 instanceof String && o2 instanceof String){
      String s1=(String)o1;
      String s2=(String)o2;
      if(startChar>0){
        if(s1.length()<startChar)s1=null;
        else                     s1=s1.substring(startChar);
        if(s2.length()<startChar)s2=null;
        else                     s2=s2.substring(startChar);

        if(s1==s2)  return 0;
        if(s1==null)return ascending?-1:1;
        if(s2==null)return ascending? 1:-1;
      }
      int cmp;
      if(this.collator!=null) cmp = collator.compare(s1,s2);
      else if (caseSensitive) cmp = s1.compareTo(s2);
      else                    cmp = s1.toLowerCase().compareTo(s2.toLowerCase());
      if   (cmp<0) cmp = ascending?-1:1;
      else if(cmp>0)cmp= ascending?1:-1;
      return cmp;
    }
    else return compare(o1.toString(), o2.toString());
  }
  /**
   * 이 StringComparator 객체의 복사본을 생성합니다.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
  /**
    * this StringComparator 객체의 문자열 표현을 리턴합니다.
    */
  public String toString(){
    return"ascending: "+ascending+", caseSensitive:"+caseSensitive+", startChar:"+startChar+" StringComparator ";
  }
}
