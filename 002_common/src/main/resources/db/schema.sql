-- 公共库使用的表（MariaDB），仅含代码与实体用到的列

CREATE TABLE IF NOT EXISTS cs_log (
    id INT AUTO_INCREMENT PRIMARY KEY,
    app_name VARCHAR(100),
    operation_type VARCHAR(255),
    query_data LONGTEXT,
    request_param LONGTEXT,
    ip VARCHAR(255),
    operation_uri VARCHAR(500),
    data_from VARCHAR(50),
    create_time DATETIME,
    create_by_id INT
);

CREATE TABLE IF NOT EXISTS cs_msg (
    id INT AUTO_INCREMENT PRIMARY KEY,
    send_type INT,
    user_id INT,
    receiver VARCHAR(255),
    title VARCHAR(255),
    content TEXT,
    msg_level INT,
    status INT,
    send_count INT NOT NULL DEFAULT 0,
    send_time DATETIME,
    create_time DATETIME,
    create_by_id INT,
    update_time DATETIME,
    update_by_id INT
);

CREATE TABLE IF NOT EXISTS cs_user (
    id INT AUTO_INCREMENT PRIMARY KEY,
    qy_account VARCHAR(100),
    status INT,
    user_status INT
);

CREATE TABLE IF NOT EXISTS cs_dept (
    id INT AUTO_INCREMENT PRIMARY KEY,
    dept_id INT,
    parent_id INT,
    name VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS cs_dept_user (
    user_id INT,
    dept_id INT,
    is_main INT
);

CREATE TABLE IF NOT EXISTS cs_role (
    id INT AUTO_INCREMENT PRIMARY KEY,
    attr_brand INT NOT NULL DEFAULT 0,
    attr_dealer INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS cs_user_role (
    user_id INT,
    role_id INT
);

CREATE TABLE IF NOT EXISTS cs_function_permission (
    id INT AUTO_INCREMENT PRIMARY KEY,
    `function` INT,
    data_range INT,
    platform INT,
    role_id INT,
    create_time DATETIME,
    create_by_id INT,
    update_time DATETIME,
    update_by_id INT
);

CREATE TABLE IF NOT EXISTS cs_system_config (
    id_key VARCHAR(100),
    id_value VARCHAR(500),
    status INT
);

CREATE TABLE IF NOT EXISTS cs_customer (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    short_name VARCHAR(255),
    customer_properties INT
);

CREATE TABLE IF NOT EXISTS cs_customer_contacts (
    id INT AUTO_INCREMENT PRIMARY KEY,
    customer_id INT
);
