/*
 * Keeps a process-wide table that maps a source class and a target class to a converter object,
 * and answers whether and how a value of one type can be turned into another. The default
 * converters are installed lazily: every public entry point first calls registerDefaultTransforms,
 * and that method fills the shared inputClasses table through registerTransform. Lookups treat
 * assignable and same-class pairs as needing no converter, then search the source class and its
 * superclass chain for a registered entry. The last method applies the same check to a pair of
 * JavaBean properties by resolving their declared types through Introspector.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.ComponentException;
import com.ralnoro.GlobalInfoTable;
import com.ralnoro.beans.Introspector;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Transforms {
	/**
	 * Shared guard for the lazy default setup. Once true, later calls to registerDefaultTransforms
	 * return at once, so the defaults are installed at most once per class load.
	 */
	protected static boolean defaultTransformsRegistered = false;
	public static void registerDefaultTransforms() {
		if (defaultTransformsRegistered)
			return;
		// The flag must be set before the first registerTransform call, because registerTransform
		// itself calls registerDefaultTransforms. Setting it any later would make that inner call
		// start the whole default list again and recurse without end.
		defaultTransformsRegistered = true;
		// Keyed on Object, this entry also serves any source class that has no closer String
		// entry, since lookupTransform climbs the superclass chain. For example, a java.util.Date
		// source reaches Object and gets ObjectToStringTransform.
		registerTransform(Object.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(Byte.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(String.class, Byte.class,
			StringToByteTransform.defaultInstance);
		registerTransform(String.class, byte.class,
			StringToByteTransform.defaultInstance);
		registerTransform(Double.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(String.class, Double.class,
			StringToDoubleTransform.defaultInstance);
		registerTransform(String.class, double.class,
			StringToDoubleTransform.defaultInstance);
		registerTransform(Float.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(String.class, Float.class,
			StringToFloatTransform.defaultInstance);
		registerTransform(String.class, float.class,
			StringToFloatTransform.defaultInstance);
		registerTransform(Integer.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(String.class, Integer.class,
			StringToIntegerTransform.defaultInstance);
		registerTransform(String.class, int.class,
			StringToIntegerTransform.defaultInstance);
		registerTransform(Long.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(String.class, Long.class,
			StringToLongTransform.defaultInstance);
		registerTransform(String.class, long.class,
			StringToLongTransform.defaultInstance);
		registerTransform(Short.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(String.class, Short.class,
			StringToShortTransform.defaultInstance);
		registerTransform(String.class, short.class,
			StringToShortTransform.defaultInstance);
		registerTransform(Boolean.class, String.class,
			ObjectToStringTransform.defaultInstance);
		registerTransform(String.class, Boolean.class,
			StringToBooleanTransform.defaultInstance);
		registerTransform(String.class, boolean.class,
			StringToBooleanTransform.defaultInstance);

		// String and String[] convert both ways, so an array-typed property can be bound to a
		// plain text property in either direction.
		registerTransform(String.class, String[].class, 
			StringToOneElementStringArrayTransform.defaultInstance);
		registerTransform(String[].class, String.class, 
			StringArrayToStringTransform.defaultInstance);
		
		// Boolean <-> Character
		registerTransform(Boolean.class, Character.class,
			BooleanToCharacterTransform.defaultInstance);
		// Each boolean pairing is registered for all four wrapper and primitive combinations.
		// lookupTransform matches primitive classes only by exact key, because a primitive class
		// has no superclass to fall back on.
		registerTransform(Boolean.class, char.class,
			BooleanToCharacterTransform.defaultInstance);
		registerTransform(boolean.class, Character.class,
			BooleanToCharacterTransform.defaultInstance);
		registerTransform(boolean.class, char.class,
			BooleanToCharacterTransform.defaultInstance);
			
		registerTransform(Character.class, Boolean.class,
			CharacterToBooleanTransform.defaultInstance);
		registerTransform(char.class, Boolean.class,
			CharacterToBooleanTransform.defaultInstance);
		registerTransform(Character.class, boolean.class,
			CharacterToBooleanTransform.defaultInstance);
		registerTransform(char.class, boolean.class,
			CharacterToBooleanTransform.defaultInstance);
			
		// Boolean <-> Byte	
		registerTransform(Boolean.class, Byte.class,
			BooleanToByteTransform.defaultInstance);
		registerTransform(boolean.class, Byte.class,
			BooleanToByteTransform.defaultInstance);
		registerTransform(Boolean.class, byte.class,
			BooleanToByteTransform.defaultInstance);
		registerTransform(boolean.class, byte.class,
			BooleanToByteTransform.defaultInstance);
			
		// All numeric-to-boolean directions share the single NumberToBooleanTransform instance,
		// while each boolean-to-number direction has its own converter class.
		registerTransform(Byte.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(byte.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(Byte.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(byte.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		
		// Boolean <-> Double
		registerTransform(Boolean.class, Double.class,
			BooleanToDoubleTransform.defaultInstance);
		registerTransform(boolean.class, Double.class,
			BooleanToDoubleTransform.defaultInstance);
		registerTransform(Boolean.class, double.class,
			BooleanToDoubleTransform.defaultInstance);
		registerTransform(boolean.class, double.class,
			BooleanToDoubleTransform.defaultInstance);
			
		registerTransform(Double.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(double.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(Double.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(double.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		
		// Boolean <-> Float
		registerTransform(Boolean.class, Float.class,
			BooleanToFloatTransform.defaultInstance);
		registerTransform(boolean.class, Float.class,
			BooleanToFloatTransform.defaultInstance);
		registerTransform(Boolean.class, float.class,
			BooleanToFloatTransform.defaultInstance);
		registerTransform(boolean.class, float.class,
			BooleanToFloatTransform.defaultInstance);

		registerTransform(Float.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(float.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(Float.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(float.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);

		// Boolean <-> Integer
		registerTransform(Boolean.class, Integer.class,
			BooleanToIntegerTransform.defaultInstance);
		registerTransform(boolean.class, Integer.class,
			BooleanToIntegerTransform.defaultInstance);
		registerTransform(Boolean.class, int.class,
			BooleanToIntegerTransform.defaultInstance);
		registerTransform(boolean.class, int.class,
			BooleanToIntegerTransform.defaultInstance);

		registerTransform(Integer.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(int.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(Integer.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(int.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);

		// Boolean <-> Long
		registerTransform(Boolean.class, Long.class,
			BooleanToLongTransform.defaultInstance);
		registerTransform(boolean.class, Long.class,
			BooleanToLongTransform.defaultInstance);
		registerTransform(Boolean.class, long.class,
			BooleanToLongTransform.defaultInstance);
		registerTransform(boolean.class, long.class,
			BooleanToLongTransform.defaultInstance);
			
		registerTransform(Long.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(long.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(Long.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(long.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
	
		// Boolean <-> Short
		registerTransform(Boolean.class, Short.class,
			BooleanToShortTransform.defaultInstance);
		registerTransform(boolean.class, Short.class,
			BooleanToShortTransform.defaultInstance);
		registerTransform(Boolean.class, short.class,
			BooleanToShortTransform.defaultInstance);
		registerTransform(boolean.class, short.class,
			BooleanToShortTransform.defaultInstance);
			
		registerTransform(Short.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(short.class, Boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(Short.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);
		registerTransform(short.class, boolean.class,
			NumberToBooleanTransform.defaultInstance);

		
		// Vector and String[] convert both ways, but Object[] only goes to String[]. A String[]
		// source can still use the Object[] entry, because the superclass of any array class is
		// Object and not Object[].
		registerTransform(Vector.class, String[].class, 
			VectorToStringArrayTransform.defaultInstance);
		registerTransform(String[].class, Vector.class, 
			StringArrayToVectorTransform.defaultInstance);
			
		registerTransform(Object[].class, String[].class, 
			ObjectArrayToStringArrayTransform.defaultInstance);
			
		registerTransform(Color.class, String.class, 
			ColorToStringTransform.defaultInstance);
		registerTransform(String.class, Color.class, 
			StringToColorTransform.defaultInstance);
			
		registerTransform(String.class, Font.class, 
			StringToFontTransform.defaultInstance);
			
		// The collection and component key classes are resolved at run time through
		// GlobalInfoTable._loadClass. If that call returns null, the Hashtable put inside
		// registerTransform throws NullPointerException while the defaults are being installed.
		registerTransform(String.class,
			GlobalInfoTable._loadClass("com.ralnoro.collection.StringListInterface"),
			StringToStringListInterfaceTransform.defaultInstance);
		registerTransform(
			GlobalInfoTable._loadClass("com.ralnoro.collection.StringListInterface"),
			String.class,
			StringListInterfaceToStringTransform.defaultInstance);
			
		registerTransform(String.class,
			GlobalInfoTable._loadClass("com.ralnoro.collection.DictionaryInterface"),
			StringToDictionaryInterfaceTransform.defaultInstance);
		
		registerTransform(String.class,
			GlobalInfoTable._loadClass("com.ralnoro.collection.OrderedCollectionInterface"),
			StringToOrderedCollectionInterfaceTransform.defaultInstance);
			
		registerTransform(
			GlobalInfoTable._loadClass("com.ralnoro.collection.StaticOrderedCollectionInterface"),
			String.class,
			StaticOrderedCollectionInterfaceToStringTransform.defaultInstance);

		registerTransform(
			GlobalInfoTable._loadClass("com.ralnoro.collection.StaticDictionaryInterface"),
			String.class,
			StaticDictionaryInterfaceToStringTransform.defaultInstance);

		// These Object-keyed entries let any class-typed source reach the Variable family of
		// targets through the superclass walk in lookupTransform.
		registerTransform(Object.class,
			GlobalInfoTable._loadClass("com.ralnoro.graphics.components.Variable"),
			ObjectToVariableTransform.defaultInstance);
		registerTransform(Object.class,
			GlobalInfoTable._loadClass("com.ralnoro.graphics.components.ClassificationVariable"),
			ObjectToClassificationVariableTransform.defaultInstance);
		registerTransform(Object.class,
			GlobalInfoTable._loadClass("com.ralnoro.graphics.components.AnalysisVariable"),
			ObjectToAnalysisVariableTransform.defaultInstance);
		registerTransform(Object.class,
			GlobalInfoTable._loadClass("com.ralnoro.graphics.components.PlotVariable"),
			ObjectToPlotVariableTransform.defaultInstance);
	
		// Generate transforms between all numeric types, wrapper and
		// primitive alike. Each class list shares the transform at the
		// same index in numericTransforms as its conversion target.
		
		Class[][] numericClassLists = {
			{Number.class},
			{Byte.class, byte.class},
			{Double.class, double.class},
			{Float.class, float.class},
			{Integer.class, int.class},
			{Long.class, long.class},
			{Short.class, short.class}
		};

		// The order must line up index for index with numericClassLists. Index 0 pairs Number
		// targets with the identity transform, and index 2 pairs Double and double targets with
		// NumberToDoubleTransform.
		TransformInterface[] numericTransforms = {
			IdentityTransform.identityTransform,
			NumberToByteTransform.defaultInstance, 
			NumberToDoubleTransform.defaultInstance, 
			NumberToFloatTransform.defaultInstance,
			NumberToIntegerTransform.defaultInstance,
			NumberToLongTransform.defaultInstance,
			NumberToShortTransform.defaultInstance
		};

		// Worked case for listNum 2: Double is first registered to Number as identity. Then every
		// class from all seven lists (Number, Byte, byte and so on through short) is registered to
		// Double with NumberToDoubleTransform. The same then happens for double. In all, 13 target
		// classes each receive 13 sources, and this overwrites any earlier entry for the same
		// pair.
		for (int listNum = 0; listNum < numericClassLists.length; listNum++) {
			Class[] numericClasses = numericClassLists[listNum];
			for (int classNum = 0; classNum < numericClasses.length; classNum++) {
				// identity conversion
				registerTransform(numericClasses[classNum], 
					Number.class, 
					IdentityTransform.identityTransform);
				// conversions from every numeric type into this one
				registerTransformsForClasses(numericClassLists,
					numericClasses[classNum],
					numericTransforms[listNum]);
			}
		}
	}
	/**
	 * Registers one transform from every class in every list to destClass. This includes destClass
	 * itself, but that self pair is never looked up because isTrivialTransform catches it first.
	 */
	protected static void registerTransformsForClasses(Class[][] sourceClassLists, Class destClass, TransformInterface transform) {
		for (int listNum = 0; listNum < sourceClassLists.length; listNum++) {
			Class[] numericClasses = sourceClassLists[listNum];
			for (int classNum = 0; classNum < numericClasses.length; classNum++) {
				registerTransform(numericClasses[classNum], destClass,
					transform);
			}
		}
	
	}
	
	/**
	 * Outer key is the source Class, and each value is an inner Hashtable from target Class to
	 * converter. Every method in this file reads or changes this single table.
	 */
	protected static Hashtable inputClasses = new Hashtable();
	/**
	 * Because the defaults load before the caller's entry is stored, a caller registering an
	 * existing pair replaces the default, never the other way round. A repeated pair simply
	 * overwrites the converter held in the inner table.
	 */
	public static void registerTransform(Class inputClass, Class outputClass, TransformInterface converterClass) {
		registerDefaultTransforms();
		if (inputClasses.containsKey(inputClass)) {
			Hashtable outputClasses = (Hashtable) inputClasses.get(inputClass);
			outputClasses.put(outputClass, converterClass);
		} else {
			Hashtable outputClasses = new Hashtable();
			outputClasses.put(outputClass, converterClass);
			inputClasses.put(inputClass, outputClasses);
		}
	}
	/**
	 * Only the inner entry is removed. An inner table left empty stays under its source key, so
	 * that class still appears in getRegisteredSourceClasses.
	 */
	public static void unregisterTransform(Class inputClass, Class outputClass, TransformInterface converterClass) {
		registerDefaultTransforms();
		if (inputClasses.containsKey(inputClass)) {
			Hashtable outputClasses = (Hashtable) inputClasses.get(inputClass);
			if (outputClasses.containsKey(outputClass))
				outputClasses.remove(outputClass);
		}
	}

	/**
	 * Worked case: Integer to Number is trivial because Number is assignable from Integer. int to
	 * Number is not trivial, since a primitive class is never assignable to a reference type, so
	 * it needs the identity entries registered for the numeric types.
	 */
	private static boolean isTrivialTransform(Class inputClass, Class outputClass) {
		if ((inputClass == outputClass) || 
			(outputClass == Object.class) ||
			(outputClass.isAssignableFrom(inputClass)))
			return true;
		else
			return false;
	}	
	/**
	 * Trivial pairs return true without a table lookup. Otherwise the answer is true only when
	 * lookupTransform finds an entry for the source class or one of its superclasses.
	 */
	public static boolean isTransformable(Class inputClass, Class outputClass) {
		if (isTrivialTransform(inputClass, outputClass))
			return true;
		TransformInterface transform = lookupTransform(inputClass, outputClass);
		return transform != null;
	}
	
	/**
	 * Null is returned both for trivial pairs and for pairs with no converter. Callers must test
	 * isTrivialTransform or isTransformable first to tell those two cases apart.
	 */
	public static TransformInterface lookupTransform(Class inputClass, Class outputClass) {
		if (isTrivialTransform(inputClass, outputClass))
			return null;
		registerDefaultTransforms();
		Class currentInputClass = inputClass;
		// Only superclasses are visited, not implemented interfaces. A source whose own key lacks
		// the target moves on to its parent, and the walk ends when getSuperclass returns null
		// after Object. Primitive and interface classes stop after their own key.
		while(currentInputClass != null) {
			if (inputClasses.containsKey(currentInputClass)) {
				Hashtable outputClasses = (Hashtable) inputClasses.get(currentInputClass);
				if (outputClasses != null) {
					if (outputClasses.containsKey(outputClass)) {
						Object outputClassNameOrObject = outputClasses.get(outputClass);
						if (outputClassNameOrObject instanceof TransformInterface)
							return (TransformInterface) outputClassNameOrObject;
						else if (outputClassNameOrObject instanceof String) {
							// A stored String value is treated as a converter class name and
							// instantiated afresh on each lookup. Any load, access, instantiation
							// or cast failure is swallowed, and the walk continues with the
							// superclass.
							try {							
								Class transformClass = GlobalInfoTable.loadClass((String) outputClassNameOrObject);
								TransformInterface transform = (TransformInterface) transformClass.newInstance();
								return transform;
							} catch (Exception e) {
							}
						}
					}
				}
			}
			currentInputClass = currentInputClass.getSuperclass();
		}
		return null;
	}
	
	/**
	 * Walks every pair in the table and collects each distinct converter once. Vector.contains
	 * compares with equals, so a shared instance such as ObjectToStringTransform appears only one
	 * time however many pairs use it.
	 */
	public static TransformInterface[] getRegisteredTransforms() {
		registerDefaultTransforms();
		Vector transformNames = new Vector();
		Enumeration inputEnum = inputClasses.keys();
		while (inputEnum.hasMoreElements()) {
			Class inputClass = (Class) inputEnum.nextElement();
			Hashtable outputClasses = (Hashtable) inputClasses.get(inputClass);
			Enumeration outputEnum = outputClasses.keys();
			while (outputEnum.hasMoreElements()) {
				Class outputClass = (Class) outputEnum.nextElement();
				TransformInterface transform = (TransformInterface) outputClasses.get(outputClass);
				if (!transformNames.contains(transform))
					transformNames.addElement(transform);
			}
		}
		TransformInterface[] transformArray = new TransformInterface[transformNames.size()];
		transformNames.copyInto(transformArray);
		return transformArray;
	}

	/**
	 * When the class is registered, the returned table is the live inner table from inputClasses,
	 * so changes made to it alter the registry. An unregistered class gets a new empty table
	 * instead. Superclass entries are not included.
	 */
	public static Hashtable getRegisteredSourceTransforms(Class inputClass) {
		registerDefaultTransforms();
		Hashtable sourceTransforms = new Hashtable();
		if (inputClasses.containsKey(inputClass)) {
			sourceTransforms = (Hashtable) inputClasses.get(inputClass);
		}
		return sourceTransforms;
	}

	/**
	 * Builds a map from source class to converter for an exact target only, with no superclass or
	 * trivial pairs. It pairs keys with values by stepping the keys() and elements() enumerations
	 * in step, which assumes both visit the entries in the same order.
	 */
	public static Hashtable getRegisteredTargetTransforms(Class targetClass) {
		registerDefaultTransforms();
		Hashtable targetTransforms = new Hashtable();
		Enumeration inputClassesEnum = inputClasses.keys();
		Enumeration outputClassesEnum = inputClasses.elements();
		while (inputClassesEnum.hasMoreElements()) {
			Class inputClass = (Class) inputClassesEnum.nextElement();
			Hashtable outputClasses = (Hashtable) outputClassesEnum.nextElement();
			if (outputClasses.containsKey(targetClass))
				targetTransforms.put(inputClass, outputClasses.get(targetClass));
		}
		return targetTransforms;
	}

	/**
	 * Returns the keys of the live table, including source classes whose inner table has been
	 * emptied by unregisterTransform.
	 */
	public static Enumeration getRegisteredSourceClasses() {
		registerDefaultTransforms();
		return inputClasses.keys();
	}

	/**
	 * Matches converters by their runtime class rather than by instance. A source class is added
	 * once per matching target. For example, String is added twice for StringToByteTransform, once
	 * for Byte and once for byte.
	 */
	public static Enumeration getRegisteredSourceClassesForTransform(TransformInterface transform) {
		registerDefaultTransforms();
		Vector classes = new Vector();
		Enumeration inputClassesEnum = inputClasses.keys();
		Enumeration outputClassesEnum = inputClasses.elements();
		while (inputClassesEnum.hasMoreElements()) {
			Class inputClass = (Class) inputClassesEnum.nextElement();
			Hashtable outputClasses = (Hashtable) outputClassesEnum.nextElement();
			Enumeration transformClassesEnum = outputClasses.elements();
			while (transformClassesEnum.hasMoreElements()) {
				if (transformClassesEnum.nextElement().getClass() == transform.getClass())
					classes.add(inputClass);
			}
		}
		return classes.elements();
	}

	/**
	 * Resolves both property types with Introspector and requires a readable source and a writable
	 * target. Any failure in that step, including a null source or target, which raises
	 * NullPointerException inside the try, is printed and turned into false.
	 */
	public static boolean isTransformable(Object source, String sourceProperty, Object target, String targetProperty) {
		Class sourceType = null;
		Class targetType = null;
		PropertyDescriptor targetPropertyDescriptor = null;
		try {
			BeanInfo sourceBeanInfo = Introspector.getBeanInfo(source.getClass());
			PropertyDescriptor sourcePropertyDescriptor = Introspector.getPropertyDescriptor(sourceProperty, sourceBeanInfo);
			if (sourcePropertyDescriptor == null) {
				throw new ComponentException("Transforms::isTransformable():" +
					" Unable to get property descriptor for source property : " + 
					sourceProperty); 
			}
			sourceType = sourcePropertyDescriptor.getPropertyType();
			
			BeanInfo targetBeanInfo = Introspector.getBeanInfo(target.getClass());
			targetPropertyDescriptor = Introspector.getPropertyDescriptor(targetProperty, targetBeanInfo);
			if (targetPropertyDescriptor == null) {
				System.out.println("Transforms::isTransformable():" +
					" Unable to get property descriptor for target property : " +
					targetProperty); 
				throw new ComponentException("Transforms::isTransformable():" +
					" Unable to get property descriptor for target property : " + 
					targetProperty); 
			}
			targetType = targetPropertyDescriptor.getPropertyType();

			// A property that cannot be read on the source or written on the target fails the
			// check even when its type could be converted.
			if ((sourcePropertyDescriptor.getReadMethod() == null) ||
				(targetPropertyDescriptor.getWriteMethod() == null)) {
				return false;
			}

		} catch (Exception e) {
			System.out.println("Transforms::isTransformable():" +
				" Exception thrown looking up property information: " + 
				e.toString());
			e.printStackTrace();
			return false;
		}
		// Both types are set here, because any failure to resolve them has already returned false
		// inside the try block.
		if (!isTrivialTransform(sourceType, targetType)) {
			TransformInterface converterInstance = Transforms.lookupTransform(sourceType, targetType);
			if (converterInstance == null) {
				// The second lookup keyed on Object matters for primitive and interface source
				// types. lookupTransform never climbs from those to Object, so an int source with
				// a Variable target succeeds only through this ObjectToVariableTransform entry.
				converterInstance = Transforms.lookupTransform(Object.class, targetType);
				if (converterInstance != null)
					return true;
				return false;
			}
		}
		return true;
	}

}
