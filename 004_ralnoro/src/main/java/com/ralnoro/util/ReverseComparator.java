package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * java.util.Comparator으로 확장한 ReverseComparator입니다.
 * <p>
 * 원래 comparator와 다음과 같은 관계성이 있습니다.<br>
 * sign(ReverseComparator.compare(a,b)) == -sign(Comparator.compare(a,b))<br>
 * 예외: <br>
 * Comparator.compare(a,b)가 0 일때 ReverseComparator.compare(a,b)도 0입니다.<br>
 * Comparator.compare(a,b)가 Integer.MAX_VALUE일때 ReverseComparator.compare(a,b)도 Integer.MAX_VALUE입니다.
 * 
 */

public class ReverseComparator
    implements Comparator,
               Serializable,
               PublicClonable,
               java.util.Comparator {
  /**
   * 클래스 버젼 uid
   */
  static final long serialVersionUID =-3897266135964511740L;

  /**
   * comparator
   * @serial
   */
  private Comparator comparator;
  /**
   * java.util형식의 comparator
   */
  private java.util.Comparator juComparator;

  /**
   * 주어진 comparator에 대한 reverse comparator를 생성합니다.
   * 
   * @param comparator 원래 comparator
   */
  public ReverseComparator(Comparator comparator) {
    // The wrapped comparator is kept only in juComparator, and the comparator field stays null.
    this.juComparator = comparator;
  }

  /**
   * 주어진 comparator에 대한 reverse comparator를 생성합니다.
   * 
   * @param comparator 원래 comparator
   */
  public ReverseComparator(java.util.Comparator comparator) {
    this.juComparator = comparator;
  }

  /**
   * 두 값을 비교합니다.
   * 
   * @param first 첫번째 객체
   * @param second 두번째 객체
   * 
   * @return 원래 comparator의 결과가 0 또는 Integer.MAX_VALUE이면 그 값을,
   * 양수이면 -1을, 음수이면 1을 리턴합니다.
   */
  public int compare(Object first, Object second) {
    int result = juComparator.compare(first, second);
    // Results of 0 and Integer.MAX_VALUE pass through unchanged. Every other result collapses to
    // -1 or 1, so the original 7 gives -1 and -3 gives 1. Integer.MIN_VALUE also gives 1, with no
    // negation overflow.
    if(result==0||result==Integer.MAX_VALUE) return result;
    return result>=1?-1:1;
  }

  /**
   * 주어진 객체의 클론을 리턴합니다.
   * @return 이 객체의 카피인 새 객체
   */
  public Object clone() {
    try {
      Object ret = super.clone();
      return ret;
    }
    catch(CloneNotSupportedException ex) {
    }
    return new ReverseComparator(comparator);
  }

  /**
   * 원래의 comparator를 리턴합니다.
   * 
   * @return comparator 원래의 comparator
   */
  public java.util.Comparator getComparator() {
    return juComparator;
  }

  /**
   * 입력 스트림으로부터 직렬화 처리된 객체를 읽을 때 호출되는 메소드입니다.
   * 읽어들인 comparator를 java.util형식의 comparator로 옮깁니다.
   * 
   * @param stream 이 객체를 구성하기 위해 사용될 입력 스트림
   * 
   * @throws IOException 스트림을 읽는 중 오류가 발생한 경우.
   * 
   * @throws ClassNotFoundException 직렬화된 객체의 클래스를 찾지 못한 경우.
   */
  private void readObject(ObjectInputStream stream) throws IOException,
                                                           ClassNotFoundException {
    stream.defaultReadObject();
    // The comparator field is filled only by defaultReadObject from a stream. Its value moves into
    // juComparator, the only field compare reads.
    if(this.comparator != null) this.juComparator = this.comparator;
    // Cleared so that after reading only juComparator holds the wrapped comparator.
    this.comparator = null;
  }

  /**
   * 주어진 comparator에 대한 reverse comparator를 리턴합니다.
   * reverse(reverse(x))=x입니다.
   */
  public static java.util.Comparator reverse(java.util.Comparator comparator) {
    // Unwrapping keeps reverse(reverse(x)) returning x itself rather than a double wrapper.
    if(comparator instanceof ReverseComparator) {
      return ((ReverseComparator)comparator).getComparator();
    }
    return new ReverseComparator(comparator);
  }
}
