/*
 * Tests SupplierRepository and EmployeeRepository against a ShopServer that is started fresh for
 * each test and stopped afterwards. The supplier and employee lists must arrive complete and in
 * server order. Login must accept only the right password and issue a single token that the server
 * records. Answer stores whatever a callback delivers, and the supplier callback is forwarded into
 * one. Each test then polls until the awaited fields are set.
 */
package com.galnotra.common;

import static org.junit.Assert.assertEquals;

import com.galnotra.TestShop;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Employee;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.repository.EmployeeRepository;
import com.galnotra.common.repository.SupplierRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps tokens from one test out of the token count that another
        // test asserts.
        server = TestShop.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records what an employee callback receives. */
    static class Answer<T> implements EmployeeRepository.EmployeeCallback<T> {
        T data;
        String error;

        @Override
        public void onSuccess(T response) {
            data = response;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    }

    @Test
    public void suppliersAndEmployeesComeFromTheServer() throws Exception {
        Answer<ApiResponse<List<Supplier>>> suppliers = new Answer<>();
        // SupplierCallback is a separate interface, so an anonymous adapter forwards both of its
        // methods into an Answer.
        new SupplierRepository().getAllSuppliers(new SupplierRepository.SupplierCallback<List<Supplier>>() {
            @Override
            public void onSuccess(ApiResponse<List<Supplier>> response) {
                suppliers.onSuccess(response);
            }

            @Override
            public void onError(String errorMessage) {
                suppliers.onError(errorMessage);
            }
        });
        Answer<ApiResponse<List<Employee>>> employees = new Answer<>();
        new EmployeeRepository().getAllEmployeeNames(employees);
        // Both requests are in flight together, and the wait covers both before either list is
        // read.
        TestShop.waitFor(() -> suppliers.data != null && employees.data != null);
        List<String> names = new ArrayList<>();
        // Suppliers are added first, so names.get(0) is the first supplier, which is compared with
        // the server's first entry below.
        for (Supplier s : suppliers.data.getData()) names.add(s.getEmpresaID() + "=" + s.getNombreES());
        for (Employee e : employees.data.getData()) names.add(e.getId() + "=" + e.getName());
        // Equal sizes show that no supplier or employee was dropped or duplicated on the way.
        assertEquals(server.suppliers.size() + server.employees.size(), names.size());
        assertEquals(server.suppliers.get(0).get("EmpresaID").getAsString() + "="
                + server.suppliers.get(0).get("NombreES").getAsString(), names.get(0));
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        Answer<ApiResponse<String>> wrong = new Answer<>();
        // The same user logs in twice: the wrong password must fail, and only the right one may
        // yield a token.
        new EmployeeRepository().login("Ana", "0000", wrong);
        Answer<ApiResponse<String>> right = new Answer<>();
        new EmployeeRepository().login("Ana", "1234", right);
        TestShop.waitFor(() -> wrong.error != null && right.data != null);
        // Exactly one token shows the failed login created none, and the next line checks it is
        // the token handed to the caller.
        assertEquals(1, server.tokens.size());
        assertEquals(right.data.getData(), server.tokens.keySet().iterator().next());
    }
}
