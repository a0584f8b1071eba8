CREATE TABLE task (
    guid VARCHAR(36) PRIMARY KEY,
    context_guid VARCHAR(36),
    agent_guid VARCHAR(36),
    type VARCHAR(32) NOT NULL,
    service VARCHAR(32),
    feature VARCHAR(32),
    state VARCHAR(16) NOT NULL,
    guest_session_dir VARCHAR(1024),
    force_full BOOLEAN DEFAULT FALSE NOT NULL,
    items BIGINT DEFAULT 0 NOT NULL,
    transferred BIGINT DEFAULT 0 NOT NULL,
    progress CLOB,
    state_summary CLOB,
    state_error_codes CLOB,
    last_returned_guid_for_deleted VARCHAR(36),
    created BIGINT NOT NULL,
    updated BIGINT
);
CREATE TABLE protected_object_temp (
    guid VARCHAR(36) PRIMARY KEY,
    task_guid VARCHAR(36) NOT NULL,
    parent_guid VARCHAR(36),
    name VARCHAR(1024) NOT NULL,
    type VARCHAR(32) NOT NULL,
    sub_type VARCHAR(32),
    external_source_id VARCHAR(2048),
    size BIGINT,
    last_write_date BIGINT,
    quick_xor_hash VARCHAR(64),
    metadata CLOB,
    created BIGINT NOT NULL
);
CREATE TABLE agent (
    guid VARCHAR(36) PRIMARY KEY,
    name VARCHAR(255),
    token VARCHAR(1024) UNIQUE,
    last_seen BIGINT,
    alive BOOLEAN DEFAULT TRUE NOT NULL
);
CREATE TABLE task_user (
    task_guid VARCHAR(36) NOT NULL,
    id VARCHAR(255) NOT NULL,
    name VARCHAR(255),
    status VARCHAR(32),
    items BIGINT,
    transferred BIGINT,
    PRIMARY KEY (task_guid, id)
);
CREATE TABLE task_site (
    task_guid VARCHAR(36) NOT NULL,
    id VARCHAR(255) NOT NULL,
    name VARCHAR(255),
    status VARCHAR(32),
    items BIGINT,
    transferred BIGINT,
    PRIMARY KEY (task_guid, id)
);
CREATE TABLE task_group (
    task_guid VARCHAR(36) NOT NULL,
    id VARCHAR(255) NOT NULL,
    name VARCHAR(255),
    team BOOLEAN DEFAULT FALSE NOT NULL,
    status VARCHAR(32),
    items BIGINT,
    transferred BIGINT,
    PRIMARY KEY (task_guid, id)
);
CREATE TABLE sp_config (
    guid VARCHAR(36) PRIMARY KEY,
    task_guid VARCHAR(36) NOT NULL,
    name VARCHAR(255),
    type VARCHAR(64),
    config CLOB,
    created BIGINT NOT NULL
);
