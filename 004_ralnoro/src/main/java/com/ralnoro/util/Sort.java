package com.ralnoro.util;

/**
 * 컴포넌트 데이터에 정렬을 수행합니다.
 * <p>
 * Sort는 heapsort, mergesort, quicksort 등 3개의 정렬 알고리즘이 있으며 기본값은 MERGE_SORT입니다.
 * <ul>
 * <li>HEAP_SORT(O(NlogN))</li>
 * <li>MERGE_SORT(O(NlogN))</li>
 * <li>QUICK_SORT(O(N<sup>2</sup>))</li>
 * </ul>
 * 
 */

public class Sort {
  /**
   * heap, merge, quick 정렬을 수행할 객체
   */
  final IndexedSetInterface collection;
  /**
   * 정렬을 위해 할당된 데이터 버퍼
   */
  final Object[] buffer;
  /**
   * 이 값이 주어진다면 collection과 함께 permutation도 저장합니다.<br>
   * 그 후 그 정렬에 따른 컴포넌트의 추출을 수행할 수 있습니다.<br>
   * (모든 정렬과정이 끝나면 [null]로 설정합니다.)
   */
  int[] permutation;
  /**
   * mergesort 동안 뒤섞인 permutation을 유지할 수 있는 임시 버퍼며,<br>
   * 필요할 때만 할당됩니다.<br>
   * (모든 정렬과정이 끝나면 [null]로 설정합니다.)
   */
  int[] mpermutation;
  /**
   * 멤버 비교에 따른 버퍼링된 comparator입니다.
   */
  final java.util.Comparator comparator;
  /**
   * merge 정렬 알고리즘을 사용합니다.
   */
  final public static int MERGE_SORT  = 0;
  /**
   * quick 정렬 알고리즘을 사용합니다.
   */
  final public static int QUICK_SORT = 1;
  /**
   * heap 정렬 알고리즘을 사용합니다.
   */
  final public static int HEAP_SORT= 2;
  /**
   * 가장 큰 알고리즘 enum입니다.
   */
  final private static int LAST_ALGORITHM = 2;
  /**
   * 현재 정렬 알고리즘
   */
  private int algorithm;
  /**
   * 객체 컬렉션을 정렬하는 주어진 comparator에 새로운 클래스를 만듭니다.
   * 
   * @param set The collection of objects to sort.
   * @param comparator comparator to use for sorting.
   * @param algorithm Sort algorithm to use (Sort.MERGE_SORT, Sort.QUICK_SORT, Sort.HEAP_SORT)
   */
  public Sort(IndexedSetInterface set,Comparator comparator,int algorithm){
    this(set,(java.util.Comparator)comparator,algorithm);
  }
  /**
   * 객체 컬렉션을 정렬하는 주어진 comparator에 새로운 클래스를 만듭니다.
   * 
   * @param set The collection of objects to sort.
   * @param comparator comparator to use for sorting.
   * @param algorithm Sort algorithm to use (Sort.MERGE_SORT, Sort.QUICK_SORT, Sort.HEAP_SORT)
   */
  public Sort(IndexedSetInterface set,java.util.Comparator comparator,int algorithm){
    collection=set;
    this.comparator=comparator;
    if(algorithm<0 || algorithm>LAST_ALGORITHM)
      throw new IllegalArgumentException("(algorithm < 0 || algorithm > LAST_ALGORITHM)");
    this.algorithm=algorithm;
    buffer=algorithm==MERGE_SORT?new Object[collection.count()]:null;
  }

  /**
   * mergesort가 이용되는 객체 컬렉션을 정렬하도록 주어진 comparator에 새로운 클래스를 만듭니다.
   * 
   * @param set The collection of objects to sort.
   * @param comparator The comparator to use for sorting.
   */
  public Sort(IndexedSetInterface set,Comparator comparator){
    this(set,(java.util.Comparator)comparator);
  }
  /**
   * mergesort가 이용되는 객체 컬렉션을 정렬하도록 주어진 comparator에 새로운 클래스를 만듭니다.
   * 
   * @param set The collection of objects to sort.
   * @param comparator The comparator to use for sorting.
   */
  public Sort(IndexedSetInterface set,java.util.Comparator comparator){
    collection=set;
    this.comparator=comparator;
    this.algorithm=MERGE_SORT;
    buffer=new Object[collection.count()];
  }

  /**
   * 지정된 범위에 대해서 set을 정렬합니다.
   * 
   * @param start The start index of the sort.
   * @param end The end index of the sort.
   */
  public synchronized void sort(int start,int end){
    synchronized(collection){
      switch(algorithm){
        case MERGE_SORT: mergeSort(start,end);break;
        case QUICK_SORT: quickSort(start,end-1);break;
        default:         heapSort (start,end-1);break;
      }
    }
  }
  /**
   * permutation을 사용하는 접근을 통해 범위를 타고 정렬을 한다.
   * 
   * @param start - 시작 인덱스
   * @param end - 끝 인덱스(포함하지 않음)
   * @param permutation - 아이템에 저장될 새로운 permutation
   */
  public synchronized void sort(int start,int end,int [] permutation){
    try {
      this.permutation=permutation;
      if(algorithm==MERGE_SORT && permutation!=null){
        mpermutation=new int[collection.count()];
      }
      sort(start,end);
    }
    finally {
      this.permutation =null;
      this.mpermutation=null;
    }
  }

  /**
   * 객체 컬렉션 전체를 정렬합니다.
   */
  public void sort(){ sort(0,collection.count()); }

  // -------------------------------------------------------------
  // HeapSort
  // -------------------------------------------------------------
  private void heapSort(int start,int end){
    int n=end-start+1;
    int l=start+n/2+1;
    int r=end;
    while (l>start){
      l--;
      sift(start,l,r);
    }
    while (r>start){
      Object x=collection.get(start);
      collection.set(start,collection.get(r));collection.set(r,x);
      // Swap 'start' and 'r'
      if(permutation!=null){
        int p=permutation[start];permutation[start]=permutation[r];permutation[r]=p;
      }
      r--;
      sift(start,l,r);
    }
  }
  private void sift(int start,int l,int r){
    int i  =l;
    int j  =start+2*(l-start)+1;
    Object x=collection.get(i);
    int p=0;
    if(permutation!=null){p=permutation[i];}
    while (j<=r){
      Object itemJ=collection.get(j);
      if (j<r){
        Object itemJ1=collection.get(j+1);
        if (comparator.compare(itemJ,itemJ1)<0) { 
          j++;
          itemJ=itemJ1;
        }
      }
      if (comparator.compare(x,itemJ)>=0){break;}
      else{
        collection.set(i,itemJ);
        if(permutation!=null){permutation[i]=permutation[j];}
        i=j;
        j=start+2*(i-start)+1;
      }
    }
    collection.set(i,x);
    if(permutation!=null){permutation[i]=p;}
  }
  // -------------------------------------------------------------
  // QuickSort
  // -------------------------------------------------------------
  private void quickSort(int start,int end){
    int lo=start,hi=end;
    if(end>start) {
      Object mid=collection.get((start+end)/2);
      while(lo<=hi) {
        while(lo<end && comparator.compare(collection.get(lo),mid)<0) lo++;
        while(hi>start && comparator.compare(collection.get(hi),mid)>0) hi--;
        if(lo<=hi){
          Object temp=collection.get(lo);
          collection.set(lo,collection.get(hi)); collection.set(hi,temp);// Swap buf[lo] <-> buf[hi]
          if(permutation!=null){int p=permutation[lo];permutation[lo]=permutation[hi];permutation[hi]=p;}
          lo++; hi--;
        }
      }
      if(start < hi) quickSort(start,hi);
      if(lo < end) quickSort(lo,end);
    }
  }
  // -------------------------------------------------------------
  // MergeSort
  // -------------------------------------------------------------
  private void mergeSort(int start, int end){
    int lastIndex = end-1;
    if(start >= lastIndex)
      return;
    if(start == end-2){
      Object o1 = collection.get(start);
      Object o2 = collection.get(lastIndex);
      int result = comparator.compare(o1, o2);
      if(result > 0){
        collection.set(start, o2);
        collection.set(lastIndex, o1);

        // sort permutation
        if(permutation!=null){
          int p = permutation[start];
          permutation[start] = permutation[lastIndex];
          permutation[lastIndex] = p;
        }

      }
    } else {
      int mid = start + (end-start)/2;
      mergeSort(start, mid);
      mergeSort(mid, end);
      merge(start, mid, end);
    }
  }
  private void merge(int start, int mid, int end){
    int lowIndex = start;
    int highIndex = mid;
    int bIndex = start;
    while(lowIndex < mid && highIndex < end){
      Object o1 = collection.get(lowIndex);
      Object o2 = collection.get(highIndex);
      int result = comparator.compare(o1, o2);
      if(result <= 0){
        if(mpermutation!=null)mpermutation[bIndex] = permutation[lowIndex];
        buffer[bIndex++] = o1;
        lowIndex++;
      }else {
        if(mpermutation!=null)mpermutation[bIndex] = permutation[highIndex];
        buffer[bIndex++] = o2;
        highIndex++;
      }
    }
    while(lowIndex < mid){
      if(mpermutation!=null)mpermutation[bIndex] = permutation[lowIndex];
      buffer[bIndex++] = collection.get(lowIndex++);
    }
    while(highIndex < end){
      if(mpermutation!=null)mpermutation[bIndex] = permutation[highIndex];
      buffer[bIndex++] = collection.get(highIndex++);
    }
    for(int i=start; i<end; i++)
      collection.set(i, buffer[i]);
    if(mpermutation!=null){
      System.arraycopy(mpermutation,start,permutation,start,end-start);
    }
  }
}
