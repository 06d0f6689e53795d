/*
 * Gives each test a freshly opened console and its object and template navigation trees, and
 * closes that console after the test.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** The VSD console test classes: each test opens the console behind the licence check and closes it. */
abstract class VSDConsoleCase {

    /**
     * Replaced before every test, so no dialog list or answer outlives its test.
     */
    VSDConsole c;
    JTree objects;
    JTree templates;

    @BeforeEach
    void open() throws Exception {
        c = VSDConsole.open();
        objects = c.frame.getNavigation().getObjectTree();
        templates = c.frame.getNavigation().getTemplateTree();
    }

    @AfterEach
    void close() throws Exception {
        c.close();
    }
}
