/*
 * A runnable demo over cache-example.xml. It creates, reads, updates and deletes users through the
 * service. Every step goes through call, which compares the service's call counter before and
 * after to print the result and whether the method body ran.
 */
package com.lanrilix.example;

import java.util.concurrent.Callable;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 注解缓存的示例：创建两个用户，各读两次，更新一个再读，删除一个再读，打印结果以及方法体是否执行。
 */
public class CacheExample {

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("cache-example.xml");
        UserService service = context.getBean(UserService.class);
        for (long id : new long[]{1, 2}) {
            call(service, "create(" + id + ")", () -> service.create(id, "user" + id));
        }
        for (long id : new long[]{1, 1, 2, 2}) {
            call(service, "read(" + id + ")", () -> service.read(id));
        }
        call(service, "update(1)", () -> service.update(1L, "renamed"));
        call(service, "read(1)", () -> service.read(1L));
        // delete returns nothing, so the lambda returns null to fit Callable.
        call(service, "delete(2)", () -> {
            service.delete(2L);
            return null;
        });
        call(service, "read(2)", () -> service.read(2L));
        context.close();
    }

    private static void call(UserService service, String name, Callable<Object> call) throws Exception {
        int calls = service.getCalls();
        Object result = call.call();
        System.out.println(name + " -> " + result + " (method ran: " + (service.getCalls() > calls) + ")");
    }
}
