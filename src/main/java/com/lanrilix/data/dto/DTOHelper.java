/*
 * Trims objects to chosen fields by reflection. ignore nulls the named fields on the given object
 * itself, while leave builds a new instance through the no-argument constructor and copies only
 * the named fields into it. Both methods look each field up by class and field name in a shared
 * concurrent map and otherwise fall back to getDeclaredField. That fallback does not see inherited
 * fields.
 */
package com.lanrilix.data.dto;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DTOHelper {

    /**
     * Keys have the form class name, dot, field name, such as a.b.User.name, so same-named fields
     * of different classes stay apart.
     */
    private static final Map<String,Field> map=new ConcurrentHashMap<String, Field>();

    /**
     * Changes and returns the same object; an unknown name throws IllegalArgumentException, with
     * fields earlier in the array already nulled, and nulling a primitive field makes Field.set
     * throw IllegalArgumentException.
     */
    public static <T> T ignore(T object, String[] fieldNames) {
        try{
            Class<?> clazz = object.getClass();
            for(String string: fieldNames){
                String fullName = clazz.getName()+"."+string;
                Field field = map.get(fullName);
                if(field==null){
                    field = clazz.getDeclaredField(string);
                    // Needed so private fields can be written.
                    field.setAccessible(true);
                }

                field.set(object, null);
            }
        }catch (java.lang.NoSuchFieldException e){
            throw new java.lang.IllegalArgumentException("参数中："+e.getMessage()+"字段不存在。");
        } catch (IllegalAccessException e) {
            //不会发生
        }
        return object;
    }

    /**
     * Leaves the source object unchanged; fields not named keep whatever the no-argument
     * constructor gives them, and a class without a usable one ends in IllegalArgumentException.
     */
    public static <T> T leave(T object, String[] fieldNames) {
        try{
            Class<?> clazz = object.getClass();
            T newObject = (T) clazz.newInstance();
            for(String string: fieldNames){
                String fullName = clazz.getName()+"."+string;
                Field field = map.get(fullName);
                if(field==null){
                    field = clazz.getDeclaredField(string);
                    field.setAccessible(true);
                }

                // Copies the reference only, so nested objects are shared between the source and
                // the new instance.
                field.set(newObject, field.get(object));
            }

            return newObject;
        }catch (java.lang.NoSuchFieldException e){
            throw new java.lang.IllegalArgumentException("参数中："+e.getMessage()+"字段不存在。");
        } catch (IllegalAccessException e) {
            throw new java.lang.IllegalArgumentException("这不可能！！");
        } catch (InstantiationException e) {
            throw new java.lang.IllegalArgumentException("未找到默认的无参构造方法。");
        }
    }
}
