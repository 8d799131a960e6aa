package cn.com.pribevel.example.service;

import org.springframework.stereotype.Service;

/** A host service for the data-change log tests: save* is logged, find* is not. */
@Service
public class DemoService {

    public String saveDemo(String name) {
        return name;
    }

    public String findDemo(String name) {
        return name;
    }
}
