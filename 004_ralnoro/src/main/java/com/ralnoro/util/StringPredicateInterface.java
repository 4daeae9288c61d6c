package com.ralnoro.util;

/**
 * 문자열을 갖는 UnaryPredicate
 * 
 */

public interface StringPredicateInterface {
/**
 * 주어진 문자열 표현에 대한 객체가 주어진 특성을 만족하면 true를 리턴합니다.
 * 
 * @param text 문자열
 * @return 주어진 특성을 만족하면 true이고, 아니면 false
 */
  public boolean predicate(String text);
}
